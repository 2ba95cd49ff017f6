/*
 * Build identification strings, with NAME formed from PROJ_VER and SVN_REV joined by an
 * underscore.
 */
package com.yy.udbauth;

public interface Version {
    String NAME = "2.6.21_2314184";
    String PROJ_VER = "2.6.21";
    String SVN_REV = "2314184";
}
