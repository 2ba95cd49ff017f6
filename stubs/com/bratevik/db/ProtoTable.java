// Stand-in for the proto SDK's table ids (maker's proto SDK, not available).
package com.bratevik.db;

public class ProtoTable {
    public enum TABLE_ID {
        E_TBL_LOGINUINFO
    }
}
