/*
 * Contract for objects that write and read their own fields through the packing helpers.
 */
package com.yy.wrapper;

/**
 * 作为解包/封包对象接口
 * 
 */
public interface Packable {
    public void unmarshal(UnPackHelper uh);

    public boolean marshal(PackHelper ph);
}
