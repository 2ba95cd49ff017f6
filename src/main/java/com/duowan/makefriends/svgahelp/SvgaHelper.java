/*
 * Static helpers that parse SVGA data from a raw resource or a URL, wrap it in an SVGADrawable set
 * on an SVGAImageView, apply loops and an optional callback, and call view.b(). Each call creates
 * a new SVGAParser from the view's context. playSvgaFromResource opens the stream inside a
 * TaskScheduler Task's doInBackground and parses it in onSuccess. showSimpleSvga opens and parses
 * directly, then hands the view updates to TaskScheduler.b inside a Runnable.
 * playSvgaWithDynamicEntries also fills an SVGADynamicEntity from image, text and paint maps
 * before building the drawable.
 */
package com.duowan.makefriends.svgahelp;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextPaint;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.makefriends.framework.slog.SLog;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.zallanex.taskscheduler.Task;
import com.zallanex.taskscheduler.TaskScheduler;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class SvgaHelper {

    /**
     * The stream opened in doInBackground comes back to onSuccess as an Object and is cast back to
     * InputStream. The resource's entry name, not its numeric id, is passed to parser.a, and parse
     * errors are ignored silently.
     */
    public static void playSvgaFromResource(final SVGAImageView view, final int resId, final int loops, final SVGACallback callback) {
        final Context context = view.getContext();
        final SVGAParser parser = new SVGAParser(context);
        TaskScheduler.a().post(new Task() {
            @Override
            public Object doInBackground() throws InterruptedException {
                return loadResourceStream();
            }

            @Override
            public void onSuccess(Object resultVlue) {
                parseStream((InputStream) resultVlue);
            }

            public InputStream loadResourceStream() {
                return context.getResources().openRawResource(resId);
            }

            public void parseStream(InputStream stream) {
                parser.a(stream, context.getResources().getResourceEntryName(resId), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        try {
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            view.setImageDrawable(drawable);
                            view.setLoops(loops);
                            if (callback != null) {
                                view.setCallback(callback);
                            }
                            view.b();
                        } catch (Throwable e) {
                            SLog.e("SvgaHelper", "playSvgaAsync error " + e);
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
            }
        });
    }

    /**
     * A malformed URL is caught and logged at info level before any parsing starts. A parse
     * failure is logged in onError, and a failure while applying the result is caught as
     * Throwable.
     */
    public static void playSvgaFromUrl(final SVGAImageView view, final String url, final int loops, final SVGACallback callback) {
        final Context context = view.getContext();
        final SVGAParser parser = new SVGAParser(context);
        try {
            final URL netUrl = new URL(url);
            parser.a(netUrl, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    try {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        view.setImageDrawable(drawable);
                        view.setLoops(loops);
                        if (callback != null) {
                            view.setCallback(callback);
                        }
                        view.b();
                    } catch (Throwable e) {
                        SLog.e("SvgaHelper", "playSvgaAsync error " + e);
                    }
                }

                @Override
                public void onError() {
                    SLog.info("SvgaHelper", "->playSvgaAsync onError ");
                }
            });
        } catch (Exception e) {
            SLog.info("SvgaHelper", "->playSvgaAsync error " + e);
        }
    }

    /**
     * The view is added to root before parsing begins, so it is attached even if parsing fails.
     * Adding a view that already has a parent throws IllegalStateException. The raw resource is
     * opened on the calling thread. This is the only helper that sets clearsAfterStop to true.
     */
    public static void showSimpleSvga(final FrameLayout root, final SVGAImageView view, final int resId, final int loops, final SVGACallback callback) {
        final Context context = view.getContext();
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        SVGAParser parser = new SVGAParser(context);
        parser.a(
                context.getResources().openRawResource(resId),
                context.getResources().getResourceEntryName(resId),
                new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(final SVGAVideoEntity videoItem) {
                        TaskScheduler.b(new Runnable() {
                            @Override
                            public void run() {
                                final SVGADrawable drawable = new SVGADrawable(videoItem);
                                view.setImageDrawable(drawable);
                                view.setClearsAfterStop(true);
                                view.setLoops(loops);
                                if (callback != null) {
                                    view.setCallback(callback);
                                }
                                view.b();
                            }
                        });
                    }

                    @Override
                    public void onError() {
                        SLog.info("SvgaHelper", "showSimpleSvga onError");
                    }
                });
    }

    /**
     * All three maps must be non-null; iterating a null one throws inside the try, the failure is
     * logged, and nothing plays. The two timestamp logs bracket the download, so their difference
     * is the fetch-and-parse time.
     */
    public static void playSvgaWithDynamicEntries(final SVGAImageView view, String url, final int loops, final HashMap<String, Bitmap> images, final HashMap<String, String> texts, final HashMap<String, TextPaint> textPaints, final SVGACallback callback) {
        final Context context = view.getContext();
        final SVGAParser parser = new SVGAParser(context);
        try {
            SLog.info("SvgaHelper", "download gifsvga start =========== " + System.currentTimeMillis());
            final URL netUrl = new URL(url);
            parser.a(netUrl, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    try {
                        SLog.info("SvgaHelper", "download gifsvga success =========== " + System.currentTimeMillis());
                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                        for (Map.Entry<String, Bitmap> entry :
                                images.entrySet()) {
                            dynamicEntity.setDynamicImage(entry.getValue(), entry.getKey());
                        }
                        for (Map.Entry<String, String> entry :
                                texts.entrySet()) {
                            // Texts and paints are paired by the same key. A text with no matching
                            // paint is passed with a null paint.
                            dynamicEntity.setDynamicText(entry.getValue(), textPaints.get(entry.getKey()), entry.getKey());
                        }
                        // Only this helper builds the drawable with the dynamic entity, so the
                        // replacements apply here alone.
                        SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                        view.setImageDrawable(drawable);
                        view.setLoops(loops);
                        if (callback != null) {
                            view.setCallback(callback);
                        }
                        view.b();
                    } catch (Throwable e) {
                        SLog.e("SvgaHelper", "playSvgaAsync error " + e);
                    }
                }

                @Override
                public void onError() {
                    SLog.info("SvgaHelper", "->playSvgaAsync onError ");
                }
            });
        } catch (Exception e) {
            SLog.info("SvgaHelper", "->playSvgaAsync error " + e);
        }
    }
}
