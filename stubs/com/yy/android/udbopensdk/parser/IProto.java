package com.yy.android.udbopensdk.parser;

/**
 * Stand-in for the UDB open SDK's parsed-protocol type (missing piece).
 */
public interface IProto {
    UdbProtoParser.UdbProto.Type getUri();

    int getResCode();
}
