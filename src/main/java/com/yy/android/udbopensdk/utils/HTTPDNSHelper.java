/*
 * Resolves a fixed host name through an HTTP DNS service by querying several server groups in
 * parallel and reporting the first answer. getIPFromHTTP clears the shared static result list and
 * starts one thread per group. Each GetIpFrom tries its servers in order, reads a JSON body whose
 * "message" array holds addresses, and passes each one to addip with the elapsed request time.
 * addip is synchronized and calls the listener only for the first address added after the clear,
 * on that worker's thread.
 */
package com.yy.android.udbopensdk.utils;

import com.yy.android.udbopensdk.log.LogUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class HTTPDNSHelper
{
    private static final String TAG = "HTTPDNSHelper";
    /**
     * %s takes a server address from one of the group arrays below; the port and the queried name
     * are fixed.
     */
    private static final String formaturl = "http://%s:15189/ip.php?dns=lgmob.udb.example";
    private static final String[] ydiplist = { "203.0.113.1", "203.0.113.2" };
    private static final String[] dxiplist = { "203.0.113.3", "203.0.113.4" };
    private static final String[] ltiplist = { "203.0.113.5", "203.0.113.6" };
    private static final String[] jyiplist = { "203.0.113.7" };
    
    /**
     * Shared by all worker threads; additions happen under addip's lock, while getIPFromHTTP
     * clears it directly before starting the threads.
     */
    private static List<String> iplist = new ArrayList<String>();
    
    /**
     * Receives the first address found and the milliseconds its request took, called on the worker
     * thread that found it.
     */
    public interface AddTopIpListener
    {
        public void addTopIp(String ip, long time);
    }
    
    public static void getIPFromHTTP(AddTopIpListener listener)
    {
        iplist.clear();
        new Thread(new GetIpFrom(ydiplist, listener)).start();
        new Thread(new GetIpFrom(dxiplist, listener)).start();
        new Thread(new GetIpFrom(ltiplist, listener)).start();
        new Thread(new GetIpFrom(jyiplist, listener)).start();
    }
    
    // Called from several worker threads; only the first IP reported is passed to the listener.
    private static synchronized void addip(String ip, long time, AddTopIpListener listener)
    {
        iplist.add(ip);
        // Later addresses are still appended, so the list keeps every answer of the round while
        // only the first reaches the listener.
        if(iplist.size() == 1)
        {
            listener.addTopIp(ip, time);
        }
    }
    
    /**
     * Walks one group's servers in sequence and does not stop after a success, so every server in
     * the group is queried.
     */
    public static class GetIpFrom implements Runnable
    {
        String[] iplist;
        AddTopIpListener listener;
        
        public GetIpFrom(String[] iplist, AddTopIpListener listener)
        {
            this.iplist = iplist;
            this.listener = listener;
        }
        
        @Override
        public void run()
        {
            for(String currip : iplist)
            {
                long start = System.currentTimeMillis();
                currip = String.format(formaturl, currip);
                try
                {
                    HttpClient getClient = new DefaultHttpClient();
                    HttpGet request = new HttpGet(currip);
                    HttpResponse response = getClient.execute(request);
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
                    {
                        LogUtil.i(TAG, "请求服务器端成功");
                        BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                        StringBuffer string = new StringBuffer("");
                        String lineStr;
                        while ((lineStr = in.readLine()) != null)
                        {
                            string.append(lineStr + '\n');
                        }
                        in.close();
                        // start now holds elapsed milliseconds up to the end of reading the body,
                        // e.g. a start at 1500 and an end at 1620 give 120.
                        start = System.currentTimeMillis() - start;
                        String resultStr = string.toString();
                        JSONObject jsonObject = new JSONObject(resultStr);
                        // Every address in one response is reported with the same time. A missing
                        // "message" key or a non-array value throws and is caught below, so the
                        // loop moves to the next server.
                        JSONArray ipstr = (JSONArray) jsonObject.get("message");
                        for(int i = 0; i < ipstr.length(); i++)
                        {
                            String ip = ipstr.getString(i);
                            if(ip != null)
                            {
                                addip(ip, start, listener);
                            }
                        }
                    }
                    else
                    {
                        LogUtil.i(TAG, "请求服务器端失败");
                    }
                }
                catch (Exception e)
                {
                    // Any failure, whether network or parsing, only ends the attempt for that one
                    // server.
                    e.printStackTrace();
                }
            }
        }
    }
    
}
