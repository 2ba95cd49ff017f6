/*
 * Splits a collection or map into consecutive chunks of at most elemNumPerPacket elements, in the
 * input's iteration order, so a large payload can be sent as several packets. The one-argument
 * overloads use the shared limit of 100 from IMModuleInitData. Null input yields null. Empty input
 * yields a list holding one empty chunk rather than an empty list.
 */
package com.im.base;

import com.dalremex.utils.IMLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class PacketHelper {

    /**
     * 常用container和集合分包
     * @param elemNumPerPacket: 每个packet包含的原始元素个数
     */
    public static  <T> ArrayList<ArrayList<T>> subpackageCollection(Collection<T> data, int elemNumPerPacket) {
        ArrayList<ArrayList<T>> ret;
        if (data == null)  {
            ret = null;
            IMLog.info(IMModuleInitData.getInstance().IMMODULE_TAG, "subpackageCollection data=null, elemNumPerPacket=%d, return ArrayList<ArrayList<T>>=null",
                    elemNumPerPacket);
        }
        else{
            ret = new ArrayList<ArrayList<T>>();
            ArrayList<T> sub = new ArrayList<T>();
            int elemIndexNow = 0;
            if (data.size() == 0){
                ret.add(sub);
                IMLog.info(IMModuleInitData.getInstance().IMMODULE_TAG, "subpackageCollection data.size=%d, elemNumPerPacket=%d, return ArrayList<ArrayList<T>>.size=%d",
                        data.size(), elemNumPerPacket, ret.size());
            } else {
                for(Iterator iterator = data.iterator(); iterator.hasNext();)
                {
                    sub.add((T) iterator.next());
                    // elemIndexNow counts the elements already in sub before this one, and the
                    // chunk is full once it reaches elemNumPerPacket - 1. With 250 elements and a
                    // limit of 100, chunks close after the 100th and 200th elements, and the
                    // trailing 50 are added below. A limit of 0 or less closes a chunk after every
                    // element.
                    if (elemIndexNow++ >= elemNumPerPacket - 1) {
                        ret.add(sub);
                        sub = new ArrayList<T>();
                        elemIndexNow = 0;
                    }
                }
                // Skips an empty tail, so an exact multiple such as 200 elements at a limit of 100
                // gives two chunks, not three.
                if (sub.size() > 0) {
                    ret.add(sub);
                }
                IMLog.info(IMModuleInitData.getInstance().IMMODULE_TAG, "subpackageCollection data.size=%d, elemNumPerPacket=%d, return ArrayList<ArrayList<T>>.size=%d",
                        data.size(), elemNumPerPacket, ret.size());
            }

        }

        return ret;

    }

    public  static <T> ArrayList<ArrayList<T>> subpackageCollection(Collection<T> data){
        return subpackageCollection(data, IMModuleInitData.getInstance().MAX_NUM_PER_Packet);
    }

    public static  <K,V> ArrayList<TreeMap<K,V>> subpackageMap(Map<K,V> data, int elemNumPerPacket) {
        ArrayList<TreeMap<K,V>> ret;
        if (data  == null)  {
            ret = null;
            IMLog.info(IMModuleInitData.getInstance().IMMODULE_TAG, "subpackageMap data=null, elemNumPerPacket=%d, return ArrayList<ArrayList<T>>.size=null"
                    , elemNumPerPacket);
        }
        else{
            ret = new ArrayList<TreeMap<K, V>>();
            // Chunks are TreeMaps, so entries are re-sorted by key within each chunk, and keys
            // must be Comparable or put throws ClassCastException. Chunk boundaries still follow
            // the source map's iteration order.
            TreeMap<K,V> sub = new TreeMap<K,V>();
            int elemIndexNow = 0;
            if (data.size() == 0){
                ret.add(sub);
                IMLog.info(IMModuleInitData.getInstance().IMMODULE_TAG, "subpackageMap data.size=%d, elemNumPerPacket=%d, return ArrayList<ArrayList<T>>.size=%d",
                        data.size(), elemNumPerPacket, ret.size());
            } else {
                for(Map.Entry<K,V> entry : data.entrySet())
                {
                    sub.put(entry.getKey(), entry.getValue());
                    if (elemIndexNow++ >= elemNumPerPacket - 1){
                        ret.add(sub);
                        sub = new TreeMap<K, V>();
                        elemIndexNow = 0;
                    }
                }
                if (sub.size() > 0) {
                    ret.add(sub);
                }
                IMLog.info(IMModuleInitData.getInstance().IMMODULE_TAG, "subpackageMap data.size=%d, elemNumPerPacket=%d, return ArrayList<ArrayList<T>>.size=%d",
                        data.size(), elemNumPerPacket, ret.size());
            }

        }

        return ret;

    }

    public  static <K, V> ArrayList<TreeMap<K, V>> subpackageMap(Map<K, V> data){
        return subpackageMap(data, IMModuleInitData.getInstance().MAX_NUM_PER_Packet);
    }
}
