// Stand-in for the old push channel's default host resolver (com.yy.httpproxy), named to the
// Config; no lookup is made since no connection is opened.
package com.yy.httpproxy.service;

public class DefaultDnsHandler {
}
