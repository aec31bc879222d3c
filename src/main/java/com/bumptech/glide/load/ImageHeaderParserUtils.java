/*
 * Asks a list of image header parsers, in list order, for an image's orientation or its image
 * type, reading from a file descriptor rewinder, an input stream or a byte buffer. Each public
 * method wraps its source in a callback (OrientationParser or TypeParser) that feeds one parser
 * and then puts the source back at its start. applyOrientationParsers or applyTypeParsers then
 * walks the list and stops at the first answer that is not -1 or UNKNOWN. Restoring the source
 * after every parser is what lets the next parser read the same bytes. An exception from a parser
 * ends the walk and reaches the caller, after the source has been restored.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;

public abstract class ImageHeaderParserUtils {

    /**
     * Each parser gets a new FileInputStream over the rewound descriptor, wrapped in a pooled
     * buffered stream. Whether the parser returns or throws, the buffer is released and the
     * descriptor rewound, so the next parser and the caller start from the beginning.
     */
    public static int getOrientation(final List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder, final ArrayPool arrayPool) throws IOException {
        return applyOrientationParsers(parsers, new OrientationParser() {
            @Override
            public int parse(final ImageHeaderParser imageHeaderParser) throws IOException {
                RecyclableBufferedInputStream recyclableStream = null;
                int orientation;
                try {
                    // Rewinding before the stream is opened means reading starts at the beginning
                    // even if an earlier reader moved the descriptor's position.
                    recyclableStream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    orientation = imageHeaderParser.getOrientation(recyclableStream, arrayPool);
                } catch (Throwable t) {
                    // The stream is still null when rewindAndGet or a constructor threw, so
                    // release runs only on a stream that was built.
                    if (recyclableStream != null) {
                        recyclableStream.release();
                    }
                    rewinder.rewindAndGet();
                    throw t;
                }
                recyclableStream.release();
                rewinder.rewindAndGet();
                return orientation;
            }
        });
    }

    /**
     * A null stream yields -1 without asking any parser. A stream without mark support is wrapped
     * in a pooled RecyclableBufferedInputStream so that reset can work.
     */
    public static int getOrientation(final List<ImageHeaderParser> list, InputStream inputStream, final ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // Mark the start so every parser can reset the stream before the next one reads it.
        inputStream.mark(5242880);
        // The parameter is reassigned above, so the anonymous class captures this final copy
        // instead.
        final InputStream markedStream = inputStream;
        return applyOrientationParsers(list, new OrientationParser() {
            @Override
            public int parse(final ImageHeaderParser imageHeaderParser) throws IOException {
                int orientation;
                try {
                    orientation = imageHeaderParser.getOrientation(markedStream, arrayPool);
                } finally {
                    // The reset sits in finally so a parser that throws still leaves the stream at
                    // the mark. An IOException from reset itself would replace the parser's
                    // exception.
                    markedStream.reset();
                }
                return orientation;
            }
        });
    }

    /**
     * A null buffer yields -1. The same buffer goes to every parser, and ByteBufferUtil.rewind
     * runs after each one whether it returns or throws.
     */
    public static int getOrientation(final List<ImageHeaderParser> list, final ByteBuffer buffer, final ArrayPool arrayPool) throws IOException {
        if (buffer == null) {
            return -1;
        }
        return applyOrientationParsers(list, new OrientationParser() {
            @Override
            public int parse(final ImageHeaderParser imageHeaderParser) throws IOException {
                int orientation;
                try {
                    orientation = imageHeaderParser.getOrientation(buffer, arrayPool);
                } finally {
                    // Rewinding in finally returns the buffer to its start even after a failed
                    // parse, so the next parser and the caller see the whole buffer.
                    ByteBufferUtil.rewind(buffer);
                }
                return orientation;
            }
        });
    }

    /**
     * -1 means no answer. For example, if the parsers return -1 and then 6, the result is 6 and a
     * third parser is never called. An empty list, or one where every parser returns -1, yields
     * -1.
     */
    private static int applyOrientationParsers(final List<ImageHeaderParser> list, final OrientationParser orientationParser) throws IOException {
        for (int size = list.size(), i = 0; i < size; ++i) {
            final int parse = orientationParser.parse(list.get(i));
            if (parse != -1) {
                return parse;
            }
        }
        return -1;
    }


    public static ImageHeaderParser.ImageType getType(final List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder rewinder, final ArrayPool arrayPool) throws IOException {
        return applyTypeParsers(list, new TypeParser() {
            @Override
            public ImageHeaderParser.ImageType parse(final ImageHeaderParser imageHeaderParser) throws IOException {
                RecyclableBufferedInputStream recyclableStream = null;
                ImageHeaderParser.ImageType type;
                try {
                    // As in getOrientation, the descriptor is rewound before a fresh stream is
                    // opened for this parser.
                    recyclableStream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    type = imageHeaderParser.getType(recyclableStream);
                } catch (Throwable t) {
                    if (recyclableStream != null) {
                        recyclableStream.release();
                    }
                    rewinder.rewindAndGet();
                    throw t;
                }
                recyclableStream.release();
                rewinder.rewindAndGet();
                return type;
            }
        });
    }

    /**
     * Works like the stream form of getOrientation, but a null stream yields UNKNOWN. Each
     * parser's getType receives only the stream, while the pool is still used when the stream has
     * to be wrapped.
     */
    public static ImageHeaderParser.ImageType getType(final List<ImageHeaderParser> list, InputStream inputStream, final ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // Mark the start so every parser can reset the stream before the next one reads it.
        inputStream.mark(5242880);
        final InputStream markedStream = inputStream;
        return applyTypeParsers(list, new TypeParser() {
            @Override
            public ImageHeaderParser.ImageType parse(final ImageHeaderParser imageHeaderParser) throws IOException {
                ImageHeaderParser.ImageType type;
                try {
                    type = imageHeaderParser.getType(markedStream);
                } finally {
                    markedStream.reset();
                }
                return type;
            }
        });
    }

    /**
     * Takes no ArrayPool, since getType on a buffer is given none.
     */
    public static ImageHeaderParser.ImageType getType(final List<ImageHeaderParser> list, final ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return applyTypeParsers(list, new TypeParser() {
            @Override
            public ImageHeaderParser.ImageType parse(final ImageHeaderParser imageHeaderParser) throws IOException {
                ImageHeaderParser.ImageType type;
                try {
                    type = imageHeaderParser.getType(buffer);
                } finally {
                    ByteBufferUtil.rewind(buffer);
                }
                return type;
            }
        });
    }

    /**
     * Mirrors applyOrientationParsers, with UNKNOWN as the no-answer value: the first other type
     * wins, and an empty list gives UNKNOWN.
     */
    private static ImageHeaderParser.ImageType applyTypeParsers(final List<ImageHeaderParser> list, final TypeParser typeParser) throws IOException {
        for (int size = list.size(), i = 0; i < size; ++i) {
            final ImageHeaderParser.ImageType parse = typeParser.parse(list.get(i));
            if (parse != ImageHeaderParser.ImageType.UNKNOWN) {
                return parse;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Lets one loop serve all three sources. Each implementation is responsible for restoring its
     * own source after a parse.
     */
    private interface OrientationParser {
        int parse(ImageHeaderParser parser) throws IOException;
    }

    private interface TypeParser {
        ImageHeaderParser.ImageType parse(ImageHeaderParser parser) throws IOException;
    }
}
