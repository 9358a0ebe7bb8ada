package com.talvaza.niceWeather;

import java.io.File;

import standin.StandInHttpServer;

/** One stand-in HTTP server for the whole test run, serving stubs/data on 127.0.0.1. */
public class TestSupport {
	private static StandInHttpServer sServer;

	public static synchronized StandInHttpServer server() throws Exception {
		if (sServer == null) {
			sServer = new StandInHttpServer(new File("stubs/data"));
			sServer.pointAppAt();
		}
		return sServer;
	}
}
