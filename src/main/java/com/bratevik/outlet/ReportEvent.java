/*
 * Defines the report events that are decoded from byte payloads. Each ReportBaseEvent subclass
 * fixes its event type in its constructor. In unmarshall, each one first lets the base ProtoEvent
 * consume the common part of the payload, then pops its own fields in a fixed order. The evtType
 * ids tie eventType(), the subclass constructors and getMessageIdByEventId together, and the last
 * of these turns an event type into a report message id.
 */
package com.bratevik.outlet;

import com.bratevik.base.ProtoEvent;

public class ReportEvent {

	/**
	 * Event ids returned by eventType(); 8 and 9 are not assigned, so the ids are not contiguous.
	 */
	public static class evtType {
		public static final int ETREPORT_CRASH_SIG = 1;
		public static final int ETREPORT_WRITE_LOG = 2;
		public static final int ETREPORT_STATUS = 3;
		public static final int ETREPORT_PROTO_TO = 4;
		public static final int ETREPORT_SENDHTTP_DATA = 5;
		public static final int ETREPORT_LINK_NOT_READY = 6;
		public static final int ETREPORT_USER_ACTIVE_STATS = 7;
		public static final int ETREPORT_SERVICE_HIIDO_REPORT = 10;
	}

	public static class ReportBaseEvent extends ProtoEvent {

		/**
		 * Set by each subclass constructor; a ReportBaseEvent built directly keeps the default 0,
		 * which matches no evtType id.
		 */
		int mEvtType;

		public int modType() {
			return 3;
		}

		public int eventType() {
			return mEvtType;
		}

		@Override
		public void unmarshall(byte[] specData) {
			super.unmarshall(specData);
		}
	}

	public static class ETCrashSig extends
			ReportBaseEvent {
		public int signal;

		public ETCrashSig() {
			mEvtType = evtType.ETREPORT_CRASH_SIG;
		}

		@Override
		public void unmarshall(byte[] specData) {
			// Delegates to unmarshal, whose super.unmarshall call binds to ReportBaseEvent's
			// method rather than this override, so the delegation does not loop back here.
			unmarshal(specData);
		}

		public void unmarshal(byte[] specData) {
			super.unmarshall(specData);
			// Each pop reads the next value after what the base class consumed, so fields must be
			// popped in payload order.
			signal = popInt();
		}
	}

	public static class ETWriteLog extends
			ReportBaseEvent {
		public String msg;

		public ETWriteLog() {
			mEvtType = evtType.ETREPORT_WRITE_LOG;
		}

		@Override
		public void unmarshall(byte[] specData) {
			super.unmarshall(specData);
			msg = popString16();
		}
	}

	public static class ETStatus extends
			ReportBaseEvent {

		public static final int STATUS_LINK_DISCONNECTED = 0;
		public static final int STATUS_LINK_CONNECTING = 1;
		public static final int STATUS_LINK_CONNECTED = 2;
		public static final int STATUS_LINK_LOGIND = 3;
		public static final int STATUS_LINK_RECONNECTING = 4;
		public static final int STATUS_LINK_RELOGIND = 5;
		public static final int STATUS_LINK_ERR = 6;

		public int status;

		public ETStatus() {
			mEvtType = evtType.ETREPORT_STATUS;
		}

		@Override
		public void unmarshall(byte[] specData) {
			unmarshal(specData);
		}

		public void unmarshal(byte[] specData) {
			super.unmarshall(specData);

			status = popInt();
		}

	}

	public static class ETReportTimeout extends
			ReportBaseEvent {
		public String context;
		public String opentracingContext;

		public ETReportTimeout() {
			mEvtType = evtType.ETREPORT_PROTO_TO;
		}

		@Override
		public void unmarshall(byte[] specData) {
			super.unmarshall(specData);
			// Two UTF-8 strings in fixed order; swapping these lines would put each value into the
			// other field.
			context = popString16UTF8();
			opentracingContext = popString16UTF8();
		}
	}

	public static class ETReportHttpData extends
			ReportBaseEvent {
		public byte[] url;
		public byte[] data;
		public boolean isNeedEncode;
		public boolean isPost;
		public byte[] content;

		public ETReportHttpData() {
			mEvtType = evtType.ETREPORT_SENDHTTP_DATA;
		}

		@Override
		public void unmarshall(byte[] specData) {
			super.unmarshall(specData);
			url = popBytes();
			data = popBytes();
			isNeedEncode = popBool();
			isPost = popBool();
			content = popBytes();
		}
	}

	public static class ETReportLinkNotReady extends
			ReportBaseEvent {
		/**
		 * no parameter
		 */
		public ETReportLinkNotReady() {
			mEvtType = evtType.ETREPORT_LINK_NOT_READY;
		}

		@Override
		public void unmarshall(byte[] specData) {
			super.unmarshall(specData);
		}
	}

	public static class ETReportUserActiveStats extends
			ReportBaseEvent {
		public boolean mAnonymous;

		public ETReportUserActiveStats(boolean anonymous) {
			mEvtType = evtType.ETREPORT_USER_ACTIVE_STATS;
			// mAnonymous comes only from the constructor; unmarshall below reads nothing into it.
			mAnonymous = anonymous;
		}

		@Override
		public void unmarshall(byte[] specData) {
			super.unmarshall(specData);
		}
	}

	public static class HiidoReportUriAndRtt {
		public String uri;
		public int rtt;
	}

	public static class ETReportServiceHiidoReport extends
			ReportBaseEvent {
		public int boradcastMissCount;
		public int boradcastDisorderCount;
		public int boradcastCrcErrorCount;
		public int boradcastCrcSuccCount;
		public int crcErrorCount;
		public int crcSuccCount;
		public HiidoReportUriAndRtt[] uriAndRtts;

		public ETReportServiceHiidoReport() {
			mEvtType = evtType.ETREPORT_SERVICE_HIIDO_REPORT;
		}

		@Override
		public void unmarshall(byte[] specData) {
			super.unmarshall(specData);
			boradcastMissCount = popInt();
			boradcastDisorderCount = popInt();
			boradcastCrcErrorCount = popInt();
			boradcastCrcSuccCount = popInt();
			crcErrorCount = popInt();
			crcSuccCount = popInt();
			
			// The entry count comes before the list; a count of zero yields an empty array rather
			// than null, and a negative count makes the allocation throw
			// NegativeArraySizeException.
			int uriAndRttCount = popInt();
			uriAndRtts = new HiidoReportUriAndRtt[uriAndRttCount];
			for (int i = 0; i < uriAndRttCount; ++i) {
				uriAndRtts[i] = new HiidoReportUriAndRtt();
				// Each entry is a UTF-8 string followed by an int, read in pairs; for example, a
				// count of 2 reads uri, rtt, uri, rtt.
				uriAndRtts[i].uri = popString16UTF8();
				uriAndRtts[i].rtt = popInt();
			}
		}
	}

	// Maps a report event type to its report message id; 0 when there is none.
	public static int getMessageIdByEventId(int evt) {
		// Only the listed types get an id; for example, ETREPORT_PROTO_TO (4) gives 30004.
		// ETREPORT_SENDHTTP_DATA returns 0 explicitly, while ETREPORT_WRITE_LOG,
		// ETREPORT_SERVICE_HIIDO_REPORT and unknown values reach the final return 0, so a caller
		// cannot tell these cases apart.
		switch (evt) {
		case ReportEvent.evtType.ETREPORT_CRASH_SIG:
			return 30001;
		case ReportEvent.evtType.ETREPORT_STATUS:
			return 30003;
		case ReportEvent.evtType.ETREPORT_PROTO_TO:
			return 30004;
		case ReportEvent.evtType.ETREPORT_SENDHTTP_DATA:
			return 0;
		case ReportEvent.evtType.ETREPORT_LINK_NOT_READY:
			return 30006;
		case ReportEvent.evtType.ETREPORT_USER_ACTIVE_STATS:
			return 30007;
		}
		return 0;
	}
}
