/*
 * Decodes incoming report events by uri. A known uri maps to an event class, which is instantiated
 * reflectively, filled from the raw bytes by unmarshall and passed on with sendEvnt. An unknown
 * uri is only logged.
 */
package com.im.report;

import com.im.base.EventHandler;
import com.im.base.IMModuleInitData;
import com.im.base.ImImplBase;
import com.im.protocol.report.IMReportEvent;
import com.dalremex.utils.IMLog;

import java.util.TreeMap;

public class IMReportEventHandler extends EventHandler {
	/**
	 * Maps uri to event class. Only uri 2 is registered, so any other uri is logged as invalid.
	 */
	private TreeMap<Integer, Class<? extends IMReportEvent.IMEvtReportBase>> mMapProtocol = new TreeMap<Integer, Class<? extends IMReportEvent.IMEvtReportBase>>();
	private static final String TAG = "ImReportEventHandler";
	public IMReportEventHandler(ImImplBase imImplBase) {
		super(imImplBase);
		// 2: write-log report event
		mMapProtocol.put(2, IMReportEvent.IMEvtReportWriteLog.class);
	}

	@Override
	public void onEvent(int uri, byte[] data) {
		try {
			Class< ? extends IMReportEvent.IMEvtReportBase> cls = mMapProtocol.get(uri);
			if (cls == null) {
				IMModuleInitData.getInstance();
				IMLog.error("ImModule", "invalid index = " + uri);
			} else {
				// Needs a public no-argument constructor. If instantiation fails, the stack trace
				// is printed and the event is dropped.
				IMReportEvent.IMEvtReportBase event = cls.newInstance();
				event.unmarshall(data);
				sendEvnt(event);
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
}
