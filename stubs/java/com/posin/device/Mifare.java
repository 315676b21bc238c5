package com.posin.device;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Posin POS SDK's Mifare card reader. The card on the reader is the static
 * presentCard (null: no card), which a test or a person sets up with its key A and its 16-byte
 * blocks. As on the device, detectCard fails without a card, loadSecKey fails on a wrong key, and
 * readBlock fails on a block that no key was loaded for.
 */
public class Mifare {
    public enum Device { RF400U }

    public enum KeyType { KeyA }

    public static volatile Card presentCard;

    public static class Card {
        final byte[] keyA;
        public final Map<Integer, byte[]> blocks = new HashMap<>();

        public Card(byte[] keyA) {
            this.keyA = keyA.clone();
        }
    }

    private Card card;
    private int authenticatedBlock = -1;

    public static Mifare newInstance(Device device) throws IOException {
        return new Mifare();
    }

    public void open() throws IOException {
    }

    public void close() {
        card = null;
        authenticatedBlock = -1;
    }

    public void detectCard() throws IOException {
        card = presentCard;
        authenticatedBlock = -1;
        if (card == null) {
            throw new IOException("no card");
        }
    }

    public void loadSecKey(KeyType type, int block, byte[] key) throws IOException {
        if (card == null || card != presentCard) {
            throw new IOException("no card");
        }
        if (!Arrays.equals(card.keyA, key)) {
            throw new IOException("authentication failed");
        }
        authenticatedBlock = block;
    }

    public byte[] readBlock(int block, int offset) throws IOException {
        if (card == null || card != presentCard || block != authenticatedBlock) {
            throw new IOException("not authenticated");
        }
        byte[] data = card.blocks.get(block);
        return data == null ? new byte[16] : data.clone();
    }
}
