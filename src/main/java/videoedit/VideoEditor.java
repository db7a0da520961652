package videoedit;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 视频处理: 按剪辑区间导出 (不重新编码, 从区间起点前的关键帧开始), 以及配背景音乐.
 * 处理在后台线程进行, 结果通过 EditListener 回调.
 */
public class VideoEditor {

    /** 导出的目标文件. */
    public static class VideoSource {
        final String outputPath;

        public VideoSource(String outputPath) {
            this.outputPath = outputPath;
        }
    }

    private VideoEditor() {
    }

    /** 把 encoder 的剪辑区间导出到 output. */
    public static void export(final VideoEncoder encoder, final VideoSource output, final EditListener listener) {
        new Thread(() -> {
            long startUs = (long) (encoder.clipStartSeconds * 1000000L);
            long endUs = encoder.clipLengthSeconds > 0
                    ? startUs + (long) (encoder.clipLengthSeconds * 1000000L) : Long.MAX_VALUE;
            boolean ok = remux(encoder.sourcePath, encoder.sourcePath, true, output.outputPath, startUs, endUs, listener);
            if (ok) {
                listener.onSuccess();
            } else {
                listener.onFail();
            }
        }).start();
    }

    /**
     * 给视频配背景音乐, 写入 outputPath. 不解码混合两路声音: 背景音乐音量不小于原声音量时,
     * 输出的声音取背景音乐 (截到视频长度), 否则保留原声.
     */
    public static void mixMusic(final String videoPath, final String musicPath, final String outputPath,
                                final float videoVolume, final float musicVolume, final EditListener listener) {
        new Thread(() -> {
            boolean useMusic = musicPath != null && new File(musicPath).exists() && musicVolume >= videoVolume;
            boolean ok = remux(videoPath, useMusic ? musicPath : videoPath, !useMusic, outputPath, 0, Long.MAX_VALUE, listener);
            if (ok) {
                listener.onSuccess();
            } else {
                listener.onFail();
            }
        }).start();
    }

    /**
     * 复制 videoPath 的视频轨和 audioPath 的音频轨中 [startUs, endUs) 的数据到 outputPath;
     * 音频来自另一个文件时截到视频的长度.
     */
    private static boolean remux(String videoPath, String audioPath, boolean sameFile, String outputPath,
                                 long startUs, long endUs, EditListener listener) {
        MediaExtractor videoExtractor = new MediaExtractor();
        MediaExtractor audioExtractor = sameFile ? null : new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            videoExtractor.setDataSource(videoPath);
            int videoTrack = findTrack(videoExtractor, "video/");
            int audioTrack = findTrack(sameFile ? videoExtractor : prepare(audioExtractor, audioPath), "audio/");
            if (videoTrack < 0) {
                return false;
            }
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            MediaFormat videoFormat = videoExtractor.getTrackFormat(videoTrack);
            long durationUs = videoFormat.containsKey(MediaFormat.KEY_DURATION)
                    ? videoFormat.getLong(MediaFormat.KEY_DURATION) : 0;
            long end = Math.min(endUs, durationUs > 0 ? durationUs : Long.MAX_VALUE);
            int outVideo = muxer.addTrack(videoFormat);
            int outAudio = -1;
            MediaExtractor audioSource = sameFile ? videoExtractor : audioExtractor;
            if (audioTrack >= 0) {
                outAudio = muxer.addTrack(audioSource.getTrackFormat(audioTrack));
            }
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

            videoExtractor.selectTrack(videoTrack);
            videoExtractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            long videoBase = Math.max(0, videoExtractor.getSampleTime());
            copyTrack(videoExtractor, muxer, outVideo, buffer, info, startUs, end, listener);
            videoExtractor.unselectTrack(videoTrack);
            if (audioTrack >= 0) {
                long audioStart = sameFile ? videoBase : 0;
                long audioEnd = sameFile ? end : end - startUs;
                audioSource.selectTrack(audioTrack);
                copyTrack(audioSource, muxer, outAudio, buffer, info, audioStart, audioEnd, null);
            }
            muxer.stop();
            listener.onProgress(1f);
            return true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return false;
        } finally {
            videoExtractor.release();
            if (audioExtractor != null) {
                audioExtractor.release();
            }
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (RuntimeException ignored) {
                }
            }
        }
    }

    private static MediaExtractor prepare(MediaExtractor extractor, String path) throws IOException {
        extractor.setDataSource(path);
        return extractor;
    }

    private static int findTrack(MediaExtractor extractor, String mimePrefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                return i;
            }
        }
        return -1;
    }

    private static void copyTrack(MediaExtractor extractor, MediaMuxer muxer, int outTrack, ByteBuffer buffer,
                                  MediaCodec.BufferInfo info, long startUs, long endUs, EditListener listener) {
        extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        long first = -1;
        while (true) {
            int size = extractor.readSampleData(buffer, 0);
            if (size < 0) {
                break;
            }
            long time = extractor.getSampleTime();
            if (time >= endUs) {
                break;
            }
            if (first < 0) {
                first = time;
            }
            info.offset = 0;
            info.size = size;
            info.presentationTimeUs = time - first;
            info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                    ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
            muxer.writeSampleData(outTrack, buffer, info);
            if (listener != null && endUs != Long.MAX_VALUE && endUs > startUs) {
                listener.onProgress(Math.min(1f, (float) (time - startUs) / (endUs - startUs)));
            }
            extractor.advance();
        }
    }
}
