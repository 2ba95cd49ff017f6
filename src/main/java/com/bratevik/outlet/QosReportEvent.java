/*
 * Decodes QoS report events for module 7. ETQosReportData reads a list of per-request results from
 * a byte payload: uri, timeout flag, round-trip time and access point ip. The base class reports
 * its event type from mEvtType, which each subclass sets in its constructor.
 */
package com.bratevik.outlet;

import com.bratevik.base.ProtoEvent;

public class QosReportEvent {

    public static class evtType{
        public static final int ETREPORT_QOS_DATA = 1;
    }

    public static class ETReportUnitData
    {
        public String uri;
        public boolean isTimeout;
        public long rtt;
        public String apIp;
    }

    public static class QosReportBaseEvent extends ProtoEvent {
        @Override
        public int modType()
        {
            return 7;
        }

        @Override
        public int eventType()
        {
            return mEvtType;
        }

        @Override
        public void unmarshall(byte[] b) {
            super.unmarshall(b);
        }

        int mEvtType;
    }

    public static class ETQosReportData extends QosReportBaseEvent {
        public ETQosReportData() {
            mEvtType = evtType.ETREPORT_QOS_DATA;
        }

        public ETReportUnitData[] datas;
        @Override
        public void unmarshall(byte[] b) {
            // The base unmarshall must run first so the pops below read the payload after it. An
            // int count then precedes that many records, and each string is decoded with new
            // String(bytes), which uses the platform default charset.
            super.unmarshall(b);
            int size = popInt();
            datas = new ETReportUnitData[size];
            for(int i =0; i< size; ++i) {
                datas[i] = new ETReportUnitData();
                datas[i].uri = new String(popBytes());
                datas[i].isTimeout = popBool();
                datas[i].rtt = popInt2Long();
                datas[i].apIp = new String(popBytes());
            }

        }
    }
}
