/*
 * Base RecyclerView adapter that loads each emoji item's image into a holder. For animated GIF
 * items it can also download a pair of files, main and alt, while showing progress. bindViewHolder
 * chooses the loading path by item format and attaches a MagicItemClickListener, which either
 * calls downloadEmoji or forwards the click to listener. The clickable flag is shared with that
 * listener and with EnableClickRunnable to throttle taps. Item count and binding are left to
 * subclasses.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

public abstract class MagicEmojiAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private static final String     TAG = MagicEmojiAdapter.class.getSimpleName();

    /**
     * Receives clicks that MagicItemClickListener forwards. It may be null, in which case those
     * clicks are dropped.
     */
    View.OnClickListener            listener;
    /**
     * Read from RemoteConfig when the adapter is built. Animated items whose adapter position is
     * below this value start downloading as soon as their preview shows.
     */
    int                             magicPreloadCount;
    /**
     * Cleared by MagicItemClickListener on an animated-item tap and set back by
     * EnableClickRunnable 200 ms later. Because the flag is shared, taps on any item of this
     * adapter are ignored during that window.
     */
    boolean                         clickable = true;
    /**
     * True only on API 19. It selects the alternate item layout and turns off every progress bar
     * update in downloadEmoji.
     */
    private boolean                 isKitKat;
    private Activity                activity;

    protected MagicEmojiAdapter(Activity activity,
                                View.OnClickListener listener)
    {
        this.activity = activity;
        this.listener = listener;
        magicPreloadCount = RemoteConfig.getInt(0, "MagicPreloadCount");
        isKitKat = Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        Context context = parent.getContext();
        View view;
        // Both layouts must contain the four view ids that MagicEmojiViewHolder looks up.
        if (isKitKat)
            view = LayoutInflater.from(context).inflate(R.layout.is, parent, false);
        else
            view = LayoutInflater.from(context).inflate(R.layout.ir, parent, false);
        return new MagicEmojiViewHolder(view);
    }

    /**
     * Returns at once for a null item. Otherwise it resets the item's downloaded and loaded flags
     * on every bind. downloaded is then recomputed from disk, and loaded becomes true only when
     * the preview arrives, so taps before that do nothing.
     */
    protected final void bindViewHolder(final MagicEmojiViewHolder holder, final EmojiItem2 item)
    {
        if (item == null)
        {
            return;
        }
        holder.image.setVisibility(View.INVISIBLE);
        item.downloaded = false;
        item.loaded = false;
        // The url is stored as a keyed tag so the bitmap callback can check that the holder still
        // shows this item. The plain tag holds the item itself.
        holder.gifImage.setTag(R.id.a8, item.url);
        holder.gifImage.setTag(item);
        switch (item.format)
        {
            case JPG:
            case PNG:
            {
                // A placeholder drawable shows until the bitmap arrives.
                holder.gifImage.setImageResource(R.drawable.a7s);
                ((ImageRequestManager) ImageLoader.with(holder.itemView.getContext()))
                        .asBitmap()
                        .loadAny(item.url)
                        .into(new ImageLoadListener<Bitmap>()
                        {
                            @Override
                            public void onResourceReady(Bitmap resource, ImageTarget<Bitmap> target)
                            {
                                // The url comparison drops a result that arrives after the holder
                                // was rebound to a different url. A late bitmap therefore does not
                                // overwrite the current item's image.
                                if (resource != null
                                    && item.url.equals(holder.gifImage.getTag(R.id.a8)))
                                {
                                    holder.gifImage.setImageBitmap(resource);
                                }
                            }
                        });
            }
            break;
            case GIF:
            {
                holder.gifImage.setImageResource(R.drawable.a7s);

                if (item.animated)
                {
                    EmojiDownloader.EmojiDownloaderHolder.getInstance();
                    String url = item.url;
                    String altUrl = item.altUrl;
                    File file = new File(EmojiDownloader.getFilePath(url));
                    File altFile = new File(EmojiDownloader.getAltFilePath(altUrl));
                    // Counts as downloaded only when both the main file and the alt file exist and
                    // are non-empty. A zero-length file counts as missing.
                    item.downloaded = file.exists() && file.length() > 0L
                            && altFile.exists() && altFile.length() > 0L;
                    if (item.downloaded)
                    {
                        holder.image.setImageResource(R.drawable.a7v);
                    }
                    else
                    {
                        holder.image.setImageResource(R.drawable.a7q);
                    }
                }

                // For a destroyed activity the image load is skipped. The break leaves only the
                // switch, so the click listener below is still attached.
                if (activity != null && ActivityUtils.isDestroyed(activity))
                {
                    break;
                }

                ImageRequestManager requestManager
                        = (ImageRequestManager) ImageLoader.with(holder.itemView.getContext());
                // Animated items show a still preview bitmap from previewUrl. Other GIFs load and
                // play the GIF from item.url.
                if (item.animated)
                {
                    requestManager
                            .asBitmap()
                            .loadAny(item.previewUrl)
                            .apply(ImageOptions.DEFAULT)
                            .into(new GifImageTarget<Bitmap>(holder.gifImage)
                            {
                                @Override
                                public void onResourceReady(Bitmap resource, ImageTarget<Bitmap> target)
                                {
                                    view.setImageBitmap(resource);
                                    holder.image.setVisibility(View.VISIBLE);
                                    item.loaded = true;
                                    // Auto-download starts only for items not already on disk
                                    // whose position is below magicPreloadCount. For example, with
                                    // a count of 6, positions 0 to 5 qualify.
                                    if (!item.downloaded
                                            && holder.getAdapterPosition() < magicPreloadCount)
                                    {
                                        downloadEmoji(true, item, holder);
                                    }
                                }
                            });
                }
                else
                {
                    requestManager
                            .asType(GifDrawableResource.class)
                            .loadAny(item.url)
                            .apply(ImageOptions.DEFAULT)
                            .into(new GifImageTarget<GifDrawableResource>(holder.gifImage)
                            {
                                @Override
                                public void onResourceReady(GifDrawableResource resource,
                                                            ImageTarget<GifDrawableResource> target)
                                {
                                    view.setImageDrawable(resource);
                                }
                            });
                }
            }
            break;
            default:
                break;
        }

        holder.gifImage.setOnClickListener(new MagicItemClickListener(this, item, holder));
    }

    /**
     * With no network it only shows a toast. Otherwise it builds one request group: the main file,
     * whose TaskListener wraps callback, plus the alt file with no listener. It registers the
     * group under the url in the downloader's requests map and starts it with a main-looper
     * Handler, then replaces the icon with the progress container. isAutoLoad only decides whether
     * a success event is logged.
     */
    final void downloadEmoji(final boolean isAutoLoad, final EmojiItem2 item, final MagicEmojiViewHolder holder)
    {
        if (!NetworkUtils.isNetworkAvailable(-1))
        {
            ToastHelper.showToast(R.string.a2a, Toast.LENGTH_SHORT);
        }
        else
        {
            EmojiDownloader downloader = EmojiDownloader.EmojiDownloaderHolder.getInstance();
            String url = item.url;
            String altUrl = item.altUrl;
            EmojiDownloadCallback callback = new EmojiDownloadCallback()
            {
                @Override
                public void onProgress(float percent)
                {
                    if (!isKitKat && holder.progressBar != null)
                    {
                        // Progress is percent times the bar's max. For example, 0.42 with a max of
                        // 100 gives 42, and the int cast truncates.
                        int progress = (int) (holder.progressBar.getMax() * percent);
                        holder.progressBar.setProgress(progress);
                    }

                }

                @Override
                public void onComplete()
                {
                    // Automatic preloads log nothing. User-started downloads log a success event
                    // with the url's extension.
                    if (!isAutoLoad)
                    {
                        AnalyticsLogger.logEvent(
                                "Emoji_Magic_Download_succeed",
                                true,
                                "type", getExtension(item.url));
                    }
                    // Marking the item downloaded makes the next tap forward to listener instead
                    // of starting a download.
                    item.downloaded = true;
                    holder.image.setImageResource(R.drawable.a7v);
                    holder.container.setVisibility(View.GONE);
                    holder.image.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError()
                {
                    showFallback();
                }

                @Override
                public void onCancel()
                {
                    showFallback();
                }

                // Error and cancel share this path: progress is hidden, the icon comes back and a
                // toast is shown. item.downloaded is left unchanged.
                private void showFallback()
                {
                    holder.container.setVisibility(View.GONE);
                    holder.image.setVisibility(View.VISIBLE);
                    ToastHelper.showToast(R.string.adn, Toast.LENGTH_SHORT);
                }
            };

            SellingPointRequest group = new SellingPointRequest(null);
            group.addListener(new Downloader.DownloadItem(url, EmojiDownloader.getFilePath(url),
                    new EmojiDownloader.TaskListener(downloader, callback, url)));
            group.addListener(new Downloader.DownloadItem(altUrl, EmojiDownloader.getAltFilePath(altUrl)));
            // MagicItemClickListener checks this entry, and a url already present there stops a
            // second download from being started by a tap.
            downloader.requests.put(url, group);
            Downloader.getInstance().start(group, new Handler(Looper.getMainLooper()));

            // The progress container replaces the icon as soon as the group starts. The bar is set
            // to 1 before the first progress report.
            holder.container.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.INVISIBLE);
            if (!isKitKat && holder.progressBar != null)
            {
                holder.progressBar.setProgress(1);
            }
        }
    }

    // Returns the extension of the url's last path segment, without the dot.
    static String getExtension(String url)
    {
        // Scans backward from the end, prepending characters until it meets a dot. Meeting a slash
        // first, or finding no dot, yields "". For example, ".../b.gif" gives "gif", ".../a.b/c"
        // gives "", "file." gives "", and "a.gif?x=1" gives "gif?x=1". A null or empty url also
        // gives "".
        if (!TextUtils.isEmpty(url))
        {
            StringBuilder str = new StringBuilder();
            char[] charArray = url.toCharArray();
            boolean found = false;
            for (int i = charArray.length - 1; i >= 0; i--)
            {
                char c = charArray[i];
                if (c == '.')
                {
                    found = true;
                    break;
                }
                else if (c == '/')
                {
                    break;
                }
                else
                {
                    str.insert(0, c);
                }
            }
            return found ? str.toString() : "";
        }
        return "";
    }

    /**
     * Looks up the four item views once per holder. downloadEmoji checks progressBar for null
     * before every use.
     */
    public static final class MagicEmojiViewHolder
            extends RecyclerView.ViewHolder
    {
        GifImageView gifImage;
        ImageView    image;
        View         container;
        ProgressBar  progressBar;

        public MagicEmojiViewHolder(View itemView)
        {
            super(itemView);
            gifImage = (GifImageView) itemView.findViewById(R.id.am4);
            image = (ImageView) itemView.findViewById(R.id.am5);
            container = itemView.findViewById(R.id.am6);
            progressBar = (ProgressBar) itemView.findViewById(R.id.am7);
        }
    }
}
