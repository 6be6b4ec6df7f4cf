/*
 * Presents a ViewPager2 list in which advert pages sit between the subclass's content pages,
 * translating between adapter and content positions through a single ViewPager2AdPresenter. The
 * page count is the content count plus the presenter's settled advert count. Every position-based
 * callback first asks the presenter whether the position holds an advert. An advert position
 * becomes a plain container page, or a blocking page with a progress handler when the zone's
 * strategy lists that advert's provider; any other position is forwarded to the subclass with its
 * content index. Binding a content page asks the presenter to prefetch an advert there, and
 * construction already prefetches at position 0.
 */
package com.cyvodex.ad.companion.display.feed.recycler.viewpager2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvodex.ad.AdLogger;
import com.cyvodex.ad.AdvertPageBlockViewHolder;
import com.cyvodex.ad.AdvertViewHolder;
import com.cyvodex.ad.BigPictureViewHolder;
import com.cyvodex.ad.DrawableRes;
import com.cyvodex.ad.FragmentContainerBinding;
import com.cyvodex.ad.Function0;
import com.cyvodex.ad.JvmOverloads;
import com.cyvodex.ad.LifecycleOwner;
import com.cyvodex.ad.NonNull;
import com.cyvodex.ad.Nullable;
import com.cyvodex.ad.Unit;
import com.cyvodex.ad.companion.R;
import com.cyvodex.ad.companion.base.AdCompanion;
import com.cyvodex.ad.companion.display.InFeedDisplayAdContainer;
import com.cyvodex.ad.companion.display.feed.AdapterAdLoadingCallback;
import com.cyvodex.ad.companion.display.feed.recycler.AdContentRecyclerAdapter;
import com.cyvodex.ad.companion.display.feed.strategies.ImproveVisibilityStrategy;
import com.cyvodex.ad.companion.display.lock.LockablePresenter;
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory;

import java.util.HashMap;

/**
 * Adapter that places adverts between content pages. Position returned by this adapter
 * is not the same as supplied by getContentItem*
 *
 * @param <T> type of the content view holder
 */
@Keep
public abstract class AdSupportedViewPager2Adapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdContentRecyclerAdapter<T>, LockablePresenter {
    /**
     * These two view types are reserved for adverts; a content type equal to either would be built
     * as an advert page by onCreateViewHolder.
     */
    public static final int ADVERT = 1234;
    public static final int ADVERT_WITH_BLOCK = 1235;
    @NonNull
    public static final Companion Companion = new Companion();

    @NonNull
    private final ViewPager2 viewPager;
    /**
     * The zone's visibility strategy is looked up by this name each time a view type is computed.
     */
    @NonNull
    private final String zoneName;
    @Nullable
    private final AdapterAdLoadingCallback adapterAdLoadingCallback;
    /**
     * Passed into every blocking advert page, so block, unblock and progress events reach this
     * handler.
     */
    @NonNull
    private final AdvertPageBlockUserHandler advertPageBlockUserHandler;
    @NonNull
    private final ViewPager2AdPresenter viewPager2AdPresenter;

    @Keep
    @JvmOverloads
    public AdSupportedViewPager2Adapter(
            @NonNull ViewPager2 viewPager,
            @NonNull String zoneName,
            @NonNull LifecycleOwner lifecycleOwner) {
        // Each shorter constructor passes null for the arguments it omits, a default handler that
        // pages forward, and true for disableDefaultImages; this shortest form alone also supplies
        // the bundled placeholder drawable.
        this(viewPager, zoneName, lifecycleOwner, R.drawable.advert_placeholder, null, null, null, createDefaultBlockUserHandler(viewPager), true);
    }

    @Keep
    @JvmOverloads
    public AdSupportedViewPager2Adapter(
            @NonNull ViewPager2 viewPager,
            @NonNull String zoneName,
            @NonNull LifecycleOwner lifecycleOwner,
            @Nullable @DrawableRes Integer advertIcon) {
        this(viewPager, zoneName, lifecycleOwner, advertIcon, null, null, null, createDefaultBlockUserHandler(viewPager), true);
    }

    @Keep
    @JvmOverloads
    public AdSupportedViewPager2Adapter(
            @NonNull ViewPager2 viewPager,
            @NonNull String zoneName,
            @NonNull LifecycleOwner lifecycleOwner,
            @Nullable @DrawableRes Integer placeholderRes,
            @Nullable HashMap<String, String> extraArgs) {
        this(viewPager, zoneName, lifecycleOwner, placeholderRes, extraArgs, null, null, createDefaultBlockUserHandler(viewPager), true);
    }

    @Keep
    @JvmOverloads
    public AdSupportedViewPager2Adapter(
            @NonNull ViewPager2 viewPager,
            @NonNull String zoneName,
            @NonNull LifecycleOwner lifecycleOwner,
            @Nullable @DrawableRes Integer placeholderRes,
            @Nullable HashMap<String, String> extraArgs,
            @Nullable NativeAdFactory nativeAdFactory) {
        this(viewPager, zoneName, lifecycleOwner, placeholderRes, extraArgs, nativeAdFactory, null, createDefaultBlockUserHandler(viewPager), true);
    }

    @Keep
    @JvmOverloads
    public AdSupportedViewPager2Adapter(
            @NonNull ViewPager2 viewPager,
            @NonNull String zoneName,
            @NonNull LifecycleOwner lifecycleOwner,
            @Nullable @DrawableRes Integer placeholderRes,
            @Nullable HashMap<String, String> extraArgs,
            @Nullable NativeAdFactory nativeAdFactory,
            @Nullable AdapterAdLoadingCallback adapterAdLoadingCallback) {
        this(viewPager, zoneName, lifecycleOwner, placeholderRes, extraArgs, nativeAdFactory, adapterAdLoadingCallback, createDefaultBlockUserHandler(viewPager), true);
    }

    @Keep
    @JvmOverloads
    public AdSupportedViewPager2Adapter(
            @NonNull ViewPager2 viewPager,
            @NonNull String zoneName,
            @NonNull LifecycleOwner lifecycleOwner,
            @Nullable @DrawableRes Integer placeholderRes,
            @Nullable HashMap<String, String> extraArgs,
            @Nullable NativeAdFactory nativeAdFactory,
            @Nullable AdapterAdLoadingCallback adapterAdLoadingCallback,
            @NonNull AdvertPageBlockUserHandler advertPageBlockUserHandler) {
        this(viewPager, zoneName, lifecycleOwner, placeholderRes, extraArgs, nativeAdFactory, adapterAdLoadingCallback, advertPageBlockUserHandler, true);
    }

    @Keep
    @JvmOverloads
    public AdSupportedViewPager2Adapter(
            @NonNull ViewPager2 viewPager,
            @NonNull String zoneName,
            @NonNull LifecycleOwner lifecycleOwner,
            @Nullable @DrawableRes Integer placeholderRes,
            @Nullable HashMap<String, String> extraArgs,
            @Nullable NativeAdFactory nativeAdFactory,
            @Nullable AdapterAdLoadingCallback adapterAdLoadingCallback,
            @NonNull AdvertPageBlockUserHandler advertPageBlockUserHandler,
            boolean disableDefaultImages) {
        this.viewPager = viewPager;
        this.zoneName = zoneName;
        this.adapterAdLoadingCallback = adapterAdLoadingCallback;
        this.advertPageBlockUserHandler = advertPageBlockUserHandler;

        viewPager2AdPresenter = new ViewPager2AdPresenter(viewPager, zoneName, lifecycleOwner, placeholderRes, extraArgs, nativeAdFactory, disableDefaultImages);
        // The first prefetch, at adapter position 0, is requested as soon as the presenter exists,
        // before any page is bound.
        viewPager2AdPresenter.prefetchAdAt(new ItemPosition.AdapterPosition(0));
    }

    /**
     * Default handler that moves the pager on to the next page.
     */
    @NonNull
    private static AdvertPageBlockUserHandler createDefaultBlockUserHandler(@NonNull ViewPager2 viewPager) {
        Context context = viewPager.getContext();
        Function0 onNextPage = () -> {
            // Each call moves the pager one page past its current item.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            return Unit.INSTANCE;
        };
        return new AdvertPageBlockUserHandlerDefaultImpl(context, onNextPage);
    }

    @Keep
    public final int adapterPositionToContentPositionOrAdvert(int position) {
        // Advert pages map to -1; any other position maps to the content index the presenter
        // derives for it.
        if (viewPager2AdPresenter.isAdvertPosition(new ItemPosition.AdapterPosition(position))) {
            return -1;
        }
        else {
            return viewPager2AdPresenter.getContentPosition(new ItemPosition.AdapterPosition(position)).getIndex();
        }
    }

    @Keep
    public final int contentPositionToAdapterPosition(int position) {
        return viewPager2AdPresenter.toAdapterPosition(new ItemPosition.ContentPosition(position)).getIndex();
    }

    @Override
    @Keep
    @NonNull
    public ViewGroup createAdvertContainer(@NonNull ViewGroup parent) {
        FrameLayout frameLayout = new FrameLayout(parent.getContext());
        // The container fills the parent in both directions so the advert occupies a whole page;
        // subclasses may override this.
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    @Nullable
    public final AdapterAdLoadingCallback getAdapterAdLoadingCallback() {
        return adapterAdLoadingCallback;
    }

    @Override
    public long getContentItemId(int contentPosition) {
        // This calls the superclass getItemId, not this class's override, so it does not loop back
        // into the advert mapping; RecyclerView.Adapter returns NO_ID there.
        return super.getItemId(contentPosition);
    }

    @Keep
    public int getContentItemType(int contentPosition) {
        // Every content page has type 0 unless a subclass overrides this, which keeps it clear of
        // ADVERT and ADVERT_WITH_BLOCK.
        return 0;
    }

    @Override
    public int getItemCount() {
        // Only settled adverts add pages. For example, 20 content items and 3 settled adverts give
        // 23 pages.
        return getContentCount() + viewPager2AdPresenter.getSettledAdCount();
    }

    @Override
    public long getItemId(int adapterPosition) {
        ItemPosition.AdapterPosition position = new ItemPosition.AdapterPosition(adapterPosition);
        if (viewPager2AdPresenter.isAdvertPosition(position)) {
            // Every advert page gets the id from getUniqueIdForAdvert, which is -1 unless
            // overridden.
            return getUniqueIdForAdvert(adapterPosition);
        }
        else {
            return getContentItemId(viewPager2AdPresenter.getContentPosition(position).getIndex());
        }
    }

    @Override
    @Keep
    public final int getItemViewType(int adapterPosition) {
        ItemPosition.AdapterPosition position = new ItemPosition.AdapterPosition(adapterPosition);
        if (viewPager2AdPresenter.isAdvertPosition(position)) {
            ImproveVisibilityStrategy strategy = AdCompanion.INSTANCE.getConfiguration().getViewPagerImproveVisibilityStrategy(zoneName);
            // The blocking layout is chosen only when the strategy is
            // BlockUserInputAndShowProgress and its provider list contains the provider of the
            // advert at this position; any other strategy gives plain ADVERT.
            if ((strategy instanceof ImproveVisibilityStrategy.BlockUserInputAndShowProgress && ((ImproveVisibilityStrategy.BlockUserInputAndShowProgress) strategy).getProviders().contains(viewPager2AdPresenter.getAdProviderAt(adapterPosition)))) {
                return ADVERT_WITH_BLOCK;
            }
            return ADVERT;
        }
        else {
            // The adapter position is turned into a content index before the subclass picks a
            // type.
            int position1 = viewPager2AdPresenter.getContentPosition(position).getIndex();
            return getContentItemType(position1);
        }
    }

    @Override
    public long getUniqueIdForAdvert(int adapterPosition) {
        return -1L;
    }

    @NonNull
    public final ViewPager2 getViewPager() {
        return viewPager;
    }

    @NonNull
    public final String getZoneName() {
        return zoneName;
    }

    @Override
    @Keep
    public boolean lockAdDisplay(int adapterPosition) {
        // Locking and unlocking both pass adapter positions, not content positions, straight to
        // the presenter.
        return viewPager2AdPresenter.lockAdDisplay(adapterPosition);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int adapterPosition) {
        ItemPosition.AdapterPosition position = new ItemPosition.AdapterPosition(adapterPosition);
        // A holder that is a BigPictureViewHolder receives the presenter's container for this
        // position; if there is none, the holder is left unbound and only a log line is written.
        if (holder instanceof BigPictureViewHolder) {
            InFeedDisplayAdContainer container = viewPager2AdPresenter.getAdContainerAt(position);
            if (container == null) {
                AdLogger.INSTANCE.tag("BPH").log("no ad to bind big issue :( ");
            }
            else {
                ((BigPictureViewHolder) holder).bind(container);
            }
        }
        else {
            // Any other holder is cast to T and bound with its content index, and then an advert
            // prefetch is requested at this adapter position, so moving through content drives ad
            // loading.
            onBindContentViewHolder((T) holder, viewPager2AdPresenter.getContentPosition(position).getIndex());
            viewPager2AdPresenter.prefetchAdAt(new ItemPosition.AdapterPosition(adapterPosition));
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case ADVERT: {
                ViewGroup container = createAdvertContainer(parent);
                // Plain advert pages wrap whatever container createAdvertContainer returns.
                holder = new AdvertViewHolder(container);
                break;
            }
            case ADVERT_WITH_BLOCK: {
                // The layout is inflated without attaching it to the parent, and the page shares
                // the presenter and block handler so it can report blocking and progress.
                FragmentContainerBinding binding = FragmentContainerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                holder = new AdvertPageBlockViewHolder(binding, viewPager2AdPresenter, advertPageBlockUserHandler);
                break;
            }
            default: {
                // Every other view type is left to the subclass.
                holder = onCreateContentViewHolder(parent, viewType);
            }
        }
        return holder;
    }

    @Override
    @Keep
    public boolean unlockAdDisplay(int adapterPosition) {
        return viewPager2AdPresenter.unlockAdDisplay(adapterPosition);
    }

    /**
     * Holds no members; the view type constants live on the adapter class itself.
     */
    @Keep
    public static final class Companion {
        private Companion() {}
    }
}
