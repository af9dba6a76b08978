package com.zenranix.jiakao.android.data;

/**
 * Builds the chapter lists of the current subject for both exam types, then marks the application
 * ready and wakes whoever waits for the data.
 */
final class DataLoaderThread extends Thread {

	private final MyApplication application;

	DataLoaderThread(MyApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		try {
			int subject = application.settings.getSubject();
			application.initQuestionList(100, subject);
			application.initQuestionList(200, subject);
		} finally {
			synchronized (application.lock) {
				application.ready = true;
				application.lock.notifyAll();
			}
		}
	}
}
