package org.fmod;

import android.content.Context;

/**
 * Stand-in for FMOD's Java layer (org.fmod.FMOD), not the real sound engine: init keeps the
 * application context that the sound engine works with, close lets it go.
 */
public class FMOD {

	private static Context gContext;

	public static synchronized void init(Context context) {
		gContext = context.getApplicationContext();
	}

	public static synchronized void close() {
		gContext = null;
	}
}
