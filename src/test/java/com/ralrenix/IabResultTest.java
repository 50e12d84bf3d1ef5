/*
 * Checks how IabResult decides success from a response code and builds its message from
 * IabHelper.getResponseDesc.
 */
package com.ralrenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralrenix.util.IabHelper;
import com.ralrenix.util.IabResult;

import org.junit.Test;

public class IabResultTest {

    @Test
    public void onlyResponseZeroIsSuccess() {
        assertTrue(new IabResult(0, null).isSuccess());
        assertFalse(new IabResult(1, null).isSuccess());
        // A negative code is a failure too, so only zero counts as success.
        assertTrue(new IabResult(-1005, null).isFailure());
    }

    @Test
    public void blankMessageBecomesTheDescriptionAndOthersGetItAppended() {
        String desc = IabHelper.getResponseDesc(8);
        assertEquals(desc, new IabResult(8, null).getMessage());
        // A message of only whitespace is treated like null and becomes the bare description.
        assertEquals(desc, new IabResult(8, "  ").getMessage());
        assertEquals("Nothing to use (response: " + desc + ")", new IabResult(8, "Nothing to use").getMessage());
    }
}
