package com.welnenix.moxibustadvisor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The 8-byte frames: 0x55, code, channel, three data bytes, the little-endian sum of the first six.
 */
public class CommandTest {

    @Test
    public void encodeWritesTheFrameWithItsSumLowByteFirst() {
        // 0x55 + 160 + 0 + 0x98 + 0x76 + 0x54 = 599 = 0x0257
        byte[] frame = Command.changePassword("987654").encode();
        assertArrayEquals(new byte[]{0x55, (byte) 160, 0, (byte) 0x98, 0x76, 0x54, 0x57, 0x02}, frame);

        Command back = Command.parse(frame);
        assertEquals(160, back.code);
        assertEquals("987654", Command.getPassword(back));
    }

    @Test
    public void timesTravelAsMinutesAndSecondsAndLevelsUnsigned() {
        Command start = Command.parse(Command.start(2, 200, 3725).encode());
        assertEquals(49, start.code);
        assertEquals(2, start.channel);
        assertEquals(200, Command.decodeLevel(start.data1));
        assertEquals(62, start.data2);
        assertEquals(5, start.data3);

        // The 131 reply reads a set time back as data1 * 60 + data2.
        Command time = Command.setTime(1, 150);
        assertEquals(150, time.data1 * 60 + time.data2);
    }

    @Test
    public void parseRefusesFramesThatAreShortMisstartedOrMissummed() {
        byte[] good = Command.queryChannel(3).encode();
        assertEquals(32, Command.parse(good).code);

        assertNull(Command.parse(null));
        assertNull(Command.parse(new byte[]{0x55, 32, 3, 0, 0, 0, 0x78}));
        byte[] wrongStart = good.clone();
        wrongStart[0] = 0x54;
        assertNull(Command.parse(wrongStart));
        byte[] wrongSum = good.clone();
        wrongSum[6]++;
        assertNull(Command.parse(wrongSum));
    }

    @Test
    public void aPasswordWithANonDigitHalfByteReadsAsNone() {
        byte[] frame = new Command(163, 0, 0x12, 0x3A, 0x45).encode();
        assertNull(Command.getPassword(Command.parse(frame)));
        assertEquals("000000", Command.getPassword(Command.parse(new Command(163, 0, 0, 0, 0).encode())));
    }
}
