/*
 * Checks Channel equality and hash code: two channels with the same id and name match in a HashSet
 * even when their visibility differs, and a different name breaks the match.
 */
package com.cyvovex.service.iface.subscription;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class ChannelTest {

    @Test
    public void equalChannelsAreFoundInHashSets() {
        Channel a = new Channel(), b = new Channel();
        a.setChannelId(3);
        a.setName("News");
        b.setChannelId(3);
        b.setName("News");
        b.setVisibility(1);
        Set<Channel> set = new HashSet<Channel>();
        set.add(a);
        assertTrue(set.contains(b));
        // Changing b after the lookup leaves a in the set; b simply stops matching it.
        b.setName("Other");
        assertFalse(set.contains(b));
    }
}
