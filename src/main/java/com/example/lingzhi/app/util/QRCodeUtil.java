package com.example.lingzhi.app.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

/**
 * QR codes for the share links: a QR code encoder (byte mode, UTF-8, error correction level M,
 * versions 1 to 10, up to 213 bytes) following ISO/IEC 18004, drawn into a bitmap with the
 * four-module quiet zone.
 */
public class QRCodeUtil {

    /** Per version 1..10 at level M: EC codewords per block, blocks in group 1, data codewords
     *  per group-1 block, blocks in group 2 (one more data codeword each). */
    private static final int[][] EC_M = {
            {10, 1, 16, 0}, {16, 1, 28, 0}, {26, 1, 44, 0}, {18, 2, 32, 0}, {24, 2, 43, 0},
            {16, 4, 27, 0}, {18, 4, 31, 0}, {22, 2, 38, 2}, {22, 3, 36, 2}, {26, 4, 43, 1}};

    /** Alignment pattern centres per version (version 1 has none). */
    private static final int[][] ALIGN = {
            {}, {6, 18}, {6, 22}, {6, 26}, {6, 30}, {6, 34}, {6, 22, 38}, {6, 24, 42}, {6, 26, 46}, {6, 28, 50}};

    /**
     * The QR code of content scaled into a width by height bitmap (black on white). Null for
     * empty content or content longer than version 10 holds.
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        boolean[][] modules;
        try {
            modules = encode(content.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        if (modules == null) {
            return null;
        }
        int size = modules.length;
        int total = size + 8;
        int scale = Math.max(1, Math.min(width, height) / total);
        int offX = (width - total * scale) / 2 + 4 * scale;
        int offY = (height - total * scale) / 2 + 4 * scale;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int mx = x < offX ? -1 : (x - offX) / scale;
                int my = y < offY ? -1 : (y - offY) / scale;
                boolean dark = mx >= 0 && my >= 0 && mx < size && my < size && modules[my][mx];
                pixels[y * width + x] = dark ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * The module matrix [row][column] (true = dark), or null when the data does not fit.
     */
    static boolean[][] encode(byte[] data) {
        int version = 0;
        int dataCodewords = 0;
        for (int v = 1; v <= 10; v++) {
            int[] ec = EC_M[v - 1];
            int capacity = ec[1] * ec[2] + ec[3] * (ec[2] + 1);
            int countBits = v < 10 ? 8 : 16;
            if (4 + countBits + data.length * 8 <= capacity * 8) {
                version = v;
                dataCodewords = capacity;
                break;
            }
        }
        if (version == 0) {
            return null;
        }
        // Data bits: mode 0100, length, bytes, terminator, padding.
        BitBuffer bb = new BitBuffer(dataCodewords * 8);
        bb.append(4, 4);
        bb.append(data.length, version < 10 ? 8 : 16);
        for (byte b : data) {
            bb.append(b & 0xFF, 8);
        }
        bb.append(0, Math.min(4, dataCodewords * 8 - bb.length));
        bb.append(0, (8 - bb.length % 8) % 8);
        for (int pad = 0xEC; bb.length < dataCodewords * 8; pad ^= 0xEC ^ 0x11) {
            bb.append(pad, 8);
        }
        byte[] codewords = interleave(bb.bytes, version);

        int size = version * 4 + 17;
        boolean[][] modules = new boolean[size][size];
        boolean[][] isFunction = new boolean[size][size];
        drawFunctionPatterns(modules, isFunction, version);
        placeData(modules, isFunction, codewords);

        int bestMask = 0;
        int bestPenalty = Integer.MAX_VALUE;
        for (int mask = 0; mask < 8; mask++) {
            applyMask(modules, isFunction, mask);
            drawFormatBits(modules, isFunction, mask);
            int penalty = penalty(modules);
            if (penalty < bestPenalty) {
                bestPenalty = penalty;
                bestMask = mask;
            }
            applyMask(modules, isFunction, mask); // XOR again undoes it
        }
        applyMask(modules, isFunction, bestMask);
        drawFormatBits(modules, isFunction, bestMask);
        return modules;
    }

    /** Splits data into blocks, adds Reed-Solomon EC to each and interleaves them. */
    private static byte[] interleave(byte[] data, int version) {
        int[] ec = EC_M[version - 1];
        int ecLen = ec[0];
        int numBlocks = ec[1] + ec[3];
        byte[][] dataBlocks = new byte[numBlocks][];
        byte[][] ecBlocks = new byte[numBlocks][];
        byte[] generator = rsGenerator(ecLen);
        int pos = 0;
        for (int i = 0; i < numBlocks; i++) {
            int len = ec[2] + (i < ec[1] ? 0 : 1);
            dataBlocks[i] = new byte[len];
            System.arraycopy(data, pos, dataBlocks[i], 0, len);
            pos += len;
            ecBlocks[i] = rsRemainder(dataBlocks[i], generator);
        }
        byte[] result = new byte[data.length + numBlocks * ecLen];
        int k = 0;
        for (int i = 0; i <= ec[2]; i++) {
            for (int b = 0; b < numBlocks; b++) {
                if (i < dataBlocks[b].length) {
                    result[k++] = dataBlocks[b][i];
                }
            }
        }
        for (int i = 0; i < ecLen; i++) {
            for (int b = 0; b < numBlocks; b++) {
                result[k++] = ecBlocks[b][i];
            }
        }
        return result;
    }

    /** Multiplication in GF(256) with the QR polynomial x^8+x^4+x^3+x^2+1. */
    private static int gfMul(int x, int y) {
        int z = 0;
        for (int i = 7; i >= 0; i--) {
            z = (z << 1) ^ ((z >>> 7) * 0x11D);
            z ^= ((y >>> i) & 1) * x;
        }
        return z;
    }

    /** Coefficients (highest first, leading 1 left out) of prod (x - a^i), i = 0..degree-1. */
    private static byte[] rsGenerator(int degree) {
        byte[] result = new byte[degree];
        result[degree - 1] = 1;
        int root = 1;
        for (int i = 0; i < degree; i++) {
            for (int j = 0; j < degree; j++) {
                result[j] = (byte) gfMul(result[j] & 0xFF, root);
                if (j + 1 < degree) {
                    result[j] ^= result[j + 1];
                }
            }
            root = gfMul(root, 0x02);
        }
        return result;
    }

    private static byte[] rsRemainder(byte[] data, byte[] generator) {
        byte[] result = new byte[generator.length];
        for (byte b : data) {
            int factor = (b ^ result[0]) & 0xFF;
            System.arraycopy(result, 1, result, 0, result.length - 1);
            result[result.length - 1] = 0;
            for (int i = 0; i < result.length; i++) {
                result[i] ^= (byte) gfMul(generator[i] & 0xFF, factor);
            }
        }
        return result;
    }

    private static void set(boolean[][] m, boolean[][] f, int x, int y, boolean dark) {
        m[y][x] = dark;
        f[y][x] = true;
    }

    private static void drawFunctionPatterns(boolean[][] m, boolean[][] f, int version) {
        int size = m.length;
        // Timing patterns
        for (int i = 0; i < size; i++) {
            set(m, f, 6, i, i % 2 == 0);
            set(m, f, i, 6, i % 2 == 0);
        }
        // Finder patterns with their separators
        int[][] corners = {{3, 3}, {size - 4, 3}, {3, size - 4}};
        for (int[] c : corners) {
            for (int dy = -4; dy <= 4; dy++) {
                for (int dx = -4; dx <= 4; dx++) {
                    int x = c[0] + dx;
                    int y = c[1] + dy;
                    if (x >= 0 && x < size && y >= 0 && y < size) {
                        int dist = Math.max(Math.abs(dx), Math.abs(dy));
                        set(m, f, x, y, dist != 2 && dist != 4);
                    }
                }
            }
        }
        // Alignment patterns, except where they would overlap a finder
        int[] pos = ALIGN[version - 1];
        for (int i = 0; i < pos.length; i++) {
            for (int j = 0; j < pos.length; j++) {
                if ((i == 0 && j == 0) || (i == 0 && j == pos.length - 1) || (i == pos.length - 1 && j == 0)) {
                    continue;
                }
                for (int dy = -2; dy <= 2; dy++) {
                    for (int dx = -2; dx <= 2; dx++) {
                        set(m, f, pos[i] + dx, pos[j] + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
                    }
                }
            }
        }
        // Reserve the format areas (drawn per mask later) and the dark module
        drawFormatBits(m, f, 0);
        // Version information (version 7 and up)
        if (version >= 7) {
            int rem = version;
            for (int i = 0; i < 12; i++) {
                rem = (rem << 1) ^ ((rem >>> 11) * 0x1F25);
            }
            int bits = version << 12 | rem;
            for (int i = 0; i < 18; i++) {
                boolean bit = ((bits >>> i) & 1) != 0;
                int a = size - 11 + i % 3;
                int b = i / 3;
                set(m, f, a, b, bit);
                set(m, f, b, a, bit);
            }
        }
    }

    /** Format information for level M (bits 00) and the mask, in both copies. */
    private static void drawFormatBits(boolean[][] m, boolean[][] f, int mask) {
        int size = m.length;
        int data = mask; // level M contributes 00 in the top two bits
        int rem = data;
        for (int i = 0; i < 10; i++) {
            rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
        }
        int bits = (data << 10 | rem) ^ 0x5412;
        for (int i = 0; i <= 5; i++) {
            set(m, f, 8, i, bit(bits, i));
        }
        set(m, f, 8, 7, bit(bits, 6));
        set(m, f, 8, 8, bit(bits, 7));
        set(m, f, 7, 8, bit(bits, 8));
        for (int i = 9; i < 15; i++) {
            set(m, f, 14 - i, 8, bit(bits, i));
        }
        for (int i = 0; i < 8; i++) {
            set(m, f, size - 1 - i, 8, bit(bits, i));
        }
        for (int i = 8; i < 15; i++) {
            set(m, f, 8, size - 15 + i, bit(bits, i));
        }
        set(m, f, 8, size - 8, true);
    }

    private static boolean bit(int x, int i) {
        return ((x >>> i) & 1) != 0;
    }

    /** Places the codewords in the two-column zigzag from the bottom right, skipping column 6. */
    private static void placeData(boolean[][] m, boolean[][] f, byte[] codewords) {
        int size = m.length;
        int i = 0;
        for (int right = size - 1; right >= 1; right -= 2) {
            if (right == 6) {
                right = 5;
            }
            for (int vert = 0; vert < size; vert++) {
                for (int j = 0; j < 2; j++) {
                    int x = right - j;
                    boolean upward = ((right + 1) & 2) == 0;
                    int y = upward ? size - 1 - vert : vert;
                    if (!f[y][x] && i < codewords.length * 8) {
                        m[y][x] = bit(codewords[i >>> 3], 7 - (i & 7));
                        i++;
                    }
                }
            }
        }
    }

    private static void applyMask(boolean[][] m, boolean[][] f, int mask) {
        int size = m.length;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                boolean invert;
                switch (mask) {
                    case 0: invert = (x + y) % 2 == 0; break;
                    case 1: invert = y % 2 == 0; break;
                    case 2: invert = x % 3 == 0; break;
                    case 3: invert = (x + y) % 3 == 0; break;
                    case 4: invert = (x / 3 + y / 2) % 2 == 0; break;
                    case 5: invert = x * y % 2 + x * y % 3 == 0; break;
                    case 6: invert = (x * y % 2 + x * y % 3) % 2 == 0; break;
                    default: invert = ((x + y) % 2 + x * y % 3) % 2 == 0; break;
                }
                if (invert && !f[y][x]) {
                    m[y][x] = !m[y][x];
                }
            }
        }
    }

    /** The four penalty rules used to choose the mask. */
    private static int penalty(boolean[][] m) {
        int size = m.length;
        int result = 0;
        int dark = 0;
        for (int a = 0; a < size; a++) {
            int runRow = 1;
            int runCol = 1;
            for (int b = 1; b < size; b++) {
                if (m[a][b] == m[a][b - 1]) {
                    runRow++;
                } else {
                    runRow = 1;
                }
                if (runRow == 5) {
                    result += 3;
                } else if (runRow > 5) {
                    result++;
                }
                if (m[b][a] == m[b - 1][a]) {
                    runCol++;
                } else {
                    runCol = 1;
                }
                if (runCol == 5) {
                    result += 3;
                } else if (runCol > 5) {
                    result++;
                }
            }
        }
        boolean[] p1 = {true, false, true, true, true, false, true, false, false, false, false};
        boolean[] p2 = {false, false, false, false, true, false, true, true, true, false, true};
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                if (m[y][x]) {
                    dark++;
                }
                if (x < size - 1 && y < size - 1) {
                    boolean c = m[y][x];
                    if (c == m[y][x + 1] && c == m[y + 1][x] && c == m[y + 1][x + 1]) {
                        result += 3;
                    }
                }
                if (x <= size - 11) {
                    if (matches(m, x, y, 1, 0, p1) || matches(m, x, y, 1, 0, p2)) {
                        result += 40;
                    }
                }
                if (y <= size - 11) {
                    if (matches(m, x, y, 0, 1, p1) || matches(m, x, y, 0, 1, p2)) {
                        result += 40;
                    }
                }
            }
        }
        int total = size * size;
        result += Math.abs(dark * 100 / total - 50) / 5 * 10;
        return result;
    }

    private static boolean matches(boolean[][] m, int x, int y, int dx, int dy, boolean[] pattern) {
        for (int i = 0; i < pattern.length; i++) {
            if (m[y + dy * i][x + dx * i] != pattern[i]) {
                return false;
            }
        }
        return true;
    }

    private static final class BitBuffer {
        final byte[] bytes;
        int length;

        BitBuffer(int capacityBits) {
            bytes = new byte[(capacityBits + 7) / 8];
        }

        void append(int value, int count) {
            for (int i = count - 1; i >= 0; i--) {
                if (((value >>> i) & 1) != 0) {
                    bytes[length >>> 3] |= (byte) (0x80 >>> (length & 7));
                }
                length++;
            }
        }
    }
}
