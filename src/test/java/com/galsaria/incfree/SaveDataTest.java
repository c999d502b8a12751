/*
 * Round-trips a SaveData: one instance fills a few scalar fields and array entries, then saves to
 * the "inc" file. A fresh instance loads it and must read the same values.
 */
package com.galsaria.incfree;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveDataTest {

	@Test
	public void whatSaveWritesLoadReadsBack() {
		Context context = RuntimeEnvironment.getApplication();
		SaveData saved = new SaveData();
		saved.avatarCredz = 120;
		saved.avatarCredzTotal = 900;
		saved.maxWorldUnlocked = 12;
		// Array entries at set indexes check per-index storage, not just the scalar fields.
		saved.wipeouts[3] = true;
		saved.stickX[2] = 77;
		saved.musicEnabled = false;
		saved.save(context, "inc");

		SaveData loaded = new SaveData();
		loaded.load(context, "inc");
		assertEquals(120, loaded.avatarCredz);
		assertEquals(900, loaded.avatarCredzTotal);
		assertEquals(12, loaded.maxWorldUnlocked);
		assertEquals(true, loaded.wipeouts[3]);
		assertEquals(77, loaded.stickX[2]);
		assertEquals(false, loaded.musicEnabled);
	}
}
