/*
 * A contract for records that write themselves into a Pack and read themselves back from an
 * Unpack.
 */
package com.duowan.makefriends.svc.yyp;

/**
 * A record of the YYP wire format: unmarshall reads the fields in the order marshall wrote them.
 */
public interface Marshallable {
    void marshall(Pack pk);

    void unmarshall(Unpack up);
}
