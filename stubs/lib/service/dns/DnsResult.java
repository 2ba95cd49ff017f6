package lib.service.dns;

/**
 * Stand-in for the HTTP DNS SDK's answer (not available): the addresses of a host.
 */
public class DnsResult {
    public String[] ips = new String[0];
}
