package com.renrirex.charmam.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The saved password: AESHelper as LoginActivity and ChangepasswordActivity use it. */
@RunWith(RobolectricTestRunner.class)
public class AESHelperTest {

	@Test
	public void roundTripAndBadInput() throws Exception {
		String password = "密码 pass123";
		String first = AESHelper.encrypt("key", password);
		String second = AESHelper.encrypt("key", password);
		// random IV: two ciphertexts differ, both decrypt (a restart only has the seed)
		assertNotEquals(first, second);
		assertEquals(password, AESHelper.decrypt("key", first));
		assertEquals(password, AESHelper.decrypt("key", second));
		assertTrue(first, first.matches("[A-Za-z0-9+/=]+"));
		// saved by an earlier run of the app: the key comes from the seed alone
		assertEquals(password, AESHelper.decrypt("key", "PASeNbRyWiXx5gbG9p0q1GG3jtp54fVGV+02wvZ0T/ag9vep1RKnNT8V"));
		// the empty value of a first start is no password; garbage, a cut text and another seed throw
		assertEquals("", AESHelper.decrypt("key", ""));
		for (String[] bad : new String[][] {{"key", "not base64!"}, {"key", first.substring(0, 20)},
				{"other", first}}) {
			try {
				AESHelper.decrypt(bad[0], bad[1]);
				fail("decrypted " + bad[1] + " with " + bad[0]);
			} catch (Exception expected) {
			}
		}
	}
}
