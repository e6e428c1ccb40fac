package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes a GIF (87a or 89a) into full frames: the colour tables, transparency, frame delays,
 * disposal and interlacing, with LZW decompression.
 */
public final class GifDecoder {
    private GifDecoder() {
    }

    /** The frames of a GIF and how long each is shown. */
    public static final class Frames {
        public final int width;
        public final int height;
        public final List<Bitmap> bitmaps = new ArrayList<>();
        public final List<Integer> delaysMs = new ArrayList<>();

        Frames(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getDuration() {
            int total = 0;
            for (int d : delaysMs) {
                total += d;
            }
            return total;
        }
    }

    public static Frames decode(ByteBuffer source) throws IOException {
        ByteBuffer in = source.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        try {
            byte[] sig = new byte[6];
            in.get(sig);
            String s = new String(sig, "US-ASCII");
            if (!s.equals("GIF87a") && !s.equals("GIF89a")) {
                throw new IOException("Not a GIF");
            }
            int width = in.getShort() & 0xffff, height = in.getShort() & 0xffff;
            int flags = in.get() & 0xff;
            int background = in.get() & 0xff;
            in.get();
            int[] globalTable = (flags & 0x80) != 0 ? colorTable(in, 2 << (flags & 7)) : null;
            Frames frames = new Frames(width, height);
            int[] canvas = new int[width * height];
            int[] saved = null;
            int disposal = 0, delay = 100, transparent = -1;
            int[] lastRect = null;
            int lastDisposal = 0;
            while (in.hasRemaining()) {
                int block = in.get() & 0xff;
                if (block == 0x3B) {
                    break;
                } else if (block == 0x21) {
                    int label = in.get() & 0xff;
                    if (label == 0xF9) {
                        in.get();
                        int packed = in.get() & 0xff;
                        disposal = (packed >> 2) & 7;
                        delay = (in.getShort() & 0xffff) * 10;
                        int t = in.get() & 0xff;
                        transparent = (packed & 1) != 0 ? t : -1;
                        in.get();
                    } else {
                        skipBlocks(in);
                    }
                } else if (block == 0x2C) {
                    if (lastRect != null) {
                        if (lastDisposal == 2) {
                            for (int y = lastRect[1]; y < lastRect[1] + lastRect[3] && y < height; y++) {
                                for (int x = lastRect[0]; x < lastRect[0] + lastRect[2] && x < width; x++) {
                                    canvas[y * width + x] = 0;
                                }
                            }
                        } else if (lastDisposal == 3 && saved != null) {
                            System.arraycopy(saved, 0, canvas, 0, canvas.length);
                        }
                    }
                    int ix = in.getShort() & 0xffff, iy = in.getShort() & 0xffff;
                    int iw = in.getShort() & 0xffff, ih = in.getShort() & 0xffff;
                    int iflags = in.get() & 0xff;
                    int[] table = (iflags & 0x80) != 0 ? colorTable(in, 2 << (iflags & 7)) : globalTable;
                    if (table == null) {
                        throw new IOException("GIF frame without colours");
                    }
                    boolean interlaced = (iflags & 0x40) != 0;
                    byte[] pixels = lzw(in, iw * ih);
                    saved = disposal == 3 ? canvas.clone() : null;
                    int row = 0, pass = 0, step = interlaced ? 8 : 1;
                    for (int i = 0; i < ih; i++) {
                        int y = iy + row;
                        if (y < height) {
                            for (int x = 0; x < iw && ix + x < width; x++) {
                                int index = pixels[i * iw + x] & 0xff;
                                if (index != transparent && index < table.length) {
                                    canvas[y * width + ix + x] = table[index];
                                }
                            }
                        }
                        row += step;
                        while (interlaced && row >= ih && pass < 3) {
                            pass++;
                            row = pass == 1 ? 4 : pass == 2 ? 2 : 1;
                            step = pass == 1 ? 8 : pass == 2 ? 4 : 2;
                        }
                    }
                    frames.bitmaps.add(Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888));
                    frames.delaysMs.add(delay <= 10 ? 100 : delay);
                    lastRect = new int[]{ix, iy, iw, ih};
                    lastDisposal = disposal;
                    disposal = 0;
                    delay = 100;
                    transparent = -1;
                } else {
                    break;
                }
            }
            if (frames.bitmaps.isEmpty()) {
                throw new IOException("GIF without frames");
            }
            return frames;
        } catch (RuntimeException e) {
            throw new IOException("Broken GIF", e);
        }
    }

    private static int[] colorTable(ByteBuffer in, int size) {
        int[] table = new int[size];
        for (int i = 0; i < size; i++) {
            int r = in.get() & 0xff, g = in.get() & 0xff, b = in.get() & 0xff;
            table[i] = 0xff000000 | (r << 16) | (g << 8) | b;
        }
        return table;
    }

    private static void skipBlocks(ByteBuffer in) {
        int size;
        while ((size = in.get() & 0xff) > 0) {
            in.position(in.position() + size);
        }
    }

    /** Decompresses one frame's image data into colour indexes. */
    private static byte[] lzw(ByteBuffer in, int count) {
        int minCodeSize = in.get() & 0xff;
        byte[] out = new byte[count];
        int clear = 1 << minCodeSize, end = clear + 1;
        int codeSize = minCodeSize + 1, next = end + 1, old = -1;
        short[] prefix = new short[4096];
        byte[] suffix = new byte[4096];
        byte[] stack = new byte[4097];
        for (int i = 0; i < clear; i++) {
            suffix[i] = (byte) i;
        }
        int bits = 0, datum = 0, n = 0, first = 0, top = 0;
        int blockLeft = 0;
        boolean done = false;
        while (n < count && !done) {
            while (bits < codeSize) {
                if (blockLeft == 0) {
                    blockLeft = in.get() & 0xff;
                    if (blockLeft == 0) {
                        done = true;
                        break;
                    }
                }
                datum |= (in.get() & 0xff) << bits;
                bits += 8;
                blockLeft--;
            }
            if (done) {
                break;
            }
            int code = datum & ((1 << codeSize) - 1);
            datum >>= codeSize;
            bits -= codeSize;
            if (code == clear) {
                codeSize = minCodeSize + 1;
                next = end + 1;
                old = -1;
                continue;
            }
            if (code == end) {
                break;
            }
            if (old == -1) {
                out[n++] = suffix[code];
                old = code;
                first = code;
                continue;
            }
            int in0 = code;
            if (code >= next) {
                stack[top++] = (byte) first;
                code = old;
            }
            while (code >= clear) {
                stack[top++] = suffix[code];
                code = prefix[code];
            }
            first = suffix[code] & 0xff;
            stack[top++] = (byte) first;
            if (next < 4096) {
                prefix[next] = (short) old;
                suffix[next] = (byte) first;
                next++;
                if (next == (1 << codeSize) && codeSize < 12) {
                    codeSize++;
                }
            }
            old = in0;
            while (top > 0 && n < count) {
                out[n++] = stack[--top];
            }
            top = 0;
        }
        if (!done) {
            // Skip what is left of the frame's data blocks.
            if (blockLeft > 0) {
                in.position(in.position() + blockLeft);
            }
            skipBlocks(in);
        }
        return out;
    }
}
