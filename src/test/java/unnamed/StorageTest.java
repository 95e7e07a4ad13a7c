/*
 * Checks that Storage keeps one int per key, each write replacing the last, and that reading a key
 * never written throws with the message "no record".
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

public class StorageTest {

	@BeforeClass
	public static void recordStores() {
		// The record stores need the emulator running, so the MIDlet is started once before the
		// tests.
		Phone.start();
	}

	@Test
	public void keepsTheLatestIntWrittenUnderAKey() throws Exception {
		Storage.writeInt(42, "storageTest");
		assertEquals(42, Storage.readInt("storageTest"));
		Storage.writeInt(-7, "storageTest");
		assertEquals(-7, Storage.readInt("storageTest"));
	}

	@Test
	public void readingAKeyNeverWrittenFailsWithNoRecord() {
		try {
			Storage.readInt("storageTestNever");
			fail();
		} catch (Exception e) {
			assertEquals("no record", e.getMessage());
		}
	}
}
