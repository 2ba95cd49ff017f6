/*
 * Lazily created singleton that tracks HTTP requests in a running list and a pending list. submit
 * sets a request's state to 1, adds it to the running list and executes it at once, without
 * checking maxConcurrent. finish removes the request and then starts at most one pending request,
 * only if fewer than maxConcurrent (4) are running.
 */
package com.yy.android.sharesdk.newhttp;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 管理http请求类，作为单例执行
 * 
 */
public class HttpServiceV1
{
    /* 添加http请求队列 */
    private List<HttpReqV1> pendingQueue = null;
    /* 当前执行请求队列 */
    private List<HttpReqV1> runningQueue = null;

    private static HttpServiceV1 instance = null;

    private int maxConcurrent = 4; // 最大并发请求个数

    private HttpServiceV1()
    {
        pendingQueue = new LinkedList<HttpReqV1>();
        runningQueue = new LinkedList<HttpReqV1>();
    }

    public static HttpServiceV1 getInstance()
    {
        if (instance == null)
        {
            instance = new HttpServiceV1();
        }
        return instance;
    }

    /**
     * 添加请求，直接执行
     */
    public void submit(HttpReqV1 req)
    {
        // Pending tasks get the same state 1 when checkWaitingQueue starts them.
        req.setState(1);
        runningQueue.add(req);
        req.execute();
    }

    /**
     * 完成任务，从列表中移除，处理等待请求
     */
    public void finish(HttpReqV1 req)
    {
        // 在运行队列中删除此请求
        Iterator<HttpReqV1> itr = runningQueue.iterator();
        boolean isRemoved = false;
        while (itr.hasNext())
        {
            HttpReqV1 task = itr.next();
            // Matches by identity, not equals. A request that is not in the list is ignored, but
            // the pending check still runs.
            if (req == task)
            {
                itr.remove();
                isRemoved = true;
                break;
            }
        }

        checkWaitingQueue();
    }

    /**
     * 取等待队列中的请求处理
     */
    private void checkWaitingQueue()
    {
        // 从等待队列中，运行符合要求的请求
        if (pendingQueue.size() > 0)
        {
            // Starts only one task per finish. For example, 4 running drops to 3 after finish, and
            // one pending task brings it back to 4.
            if (runningQueue.size() < maxConcurrent)
            {
                Iterator<HttpReqV1> itr = pendingQueue.iterator();
                // Takes the head of the list, so pending tasks start in the order they were added.
                HttpReqV1 task = itr.next();
                itr.remove();
                task.setState(1);
                runningQueue.add(task);
                task.execute();
            }
        }
    }
}
