/*
 * Empty interface that declares no members.
 */
package com.yy.spf.proto.nano;

public interface SpfRelationshipchainFriend {
}
