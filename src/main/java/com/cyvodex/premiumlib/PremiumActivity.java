/*
 * Shows a premium purchase screen and switches it between purchase, owned and error views as
 * billing state changes; its product ids, public key, colors and drawables come from intent
 * extras. onCreate reads the extras first, because applyColors, setupBilling and setupAdapter all
 * read the fields that step fills, and only then starts the BillingTransactionManager built in
 * setupBilling. Each onResume subscribes to the provider's two owned-id streams together with the
 * manager's purchase stream, and each state received picks one of three show methods. Taps on list
 * items come back through onItemClick and start a purchase. onSubscriptionError swaps the list for
 * a single message.
 */
package com.cyvodex.premiumlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import unnamed.BillingDataProvider;
import unnamed.BillingTransactionManager;
import unnamed.SignatureVerifier;
import unnamed.ViewUtils;
import unnamed.PremiumItemsAdapter;
import unnamed.MessageItem;
import unnamed.PremiumListItem;
import unnamed.PremiumItem;
import unnamed.GradientColors;
import unnamed.PremiumItemsFactory;
import unnamed.AdapterCallbacks;
import unnamed.dsn;
import unnamed.dtd;
import unnamed.dtp;
import unnamed.ecd;
import unnamed.eda;
import unnamed.edp;
import unnamed.ehb;
import unnamed.ehe;
import unnamed.fj;

/**
 * Serves as both the billing manager's listener and the adapter's click listener, handing itself
 * to each in setupBilling and setupAdapter.
 */
public final class PremiumActivity extends AppCompatActivity implements
      BillingTransactionManager.Listener, AdapterCallbacks.ItemClickListener {

   public static final Companion Companion = new Companion(null);
   /**
    * Passed the result of each subscription made in observeBillingState.
    */
   private final dtd disposables = new dtd();
   /**
    * The id lists and public key are filled by readIntentExtras and read by setupBilling, so they
    * must be set before it runs.
    */
   private List<String> oneTimeProductIds;
   private List<String> subscriptionProductIds;
   private String base64EncodedApplicationPublicKey;
   private PremiumItemsAdapter adapter;
   private PremiumItemsFactory premiumItemsFactory;
   private BillingTransactionManager billingTransactionManager;
   private BillingDataProvider billingDataProvider;
   /**
    * The color and drawable fields stay null when their extra is absent, and each place that uses
    * them supplies its own default instead.
    */
   private @ColorInt Integer backgroundColor;
   private @ColorInt Integer textColor;
   private @DrawableRes Integer defaultDrawableRes;
   private @DrawableRes Integer premiumOwnedDrawableRes;
   private @ColorInt Integer gradientStartColor;
   private @ColorInt Integer gradientEndColor;
   /**
    * Created lazily by findCachedViewById and keyed by view id.
    */
   private HashMap _$_findViewCache;

   /**
    * Goes through the view cache; setupAdapter calls this twice, and the second call is answered
    * from the map.
    */
   private final RecyclerView getPremiumRecycler() {
      RecyclerView recycler = (RecyclerView)this.findCachedViewById(R.id.premiumlib_premium_recycler);
      ehe.a(recycler, "premiumlib_premium_recycler");
      return recycler;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.premiumlib_activity_premium);
      // Must come first, since the three setup calls below read the fields it fills.
      this.readIntentExtras();
      this.applyColors();
      this.setupBilling();
      this.setupAdapter();
      // The manager exists only after setupBilling, so start is the last step.
      BillingTransactionManager transactionManager = this.billingTransactionManager;
      if (transactionManager == null) {
         ehe.b("billingTransactionManager");
      }

      transactionManager.start();
   }

   @Override
   public void onResume() {
      super.onResume();
      // Runs on every resume, after onCreate has built the provider and manager it reads.
      this.observeBillingState();
   }

   /**
    * Reads the provider twice and the manager once, so setupBilling must already have run.
    */
   private final void observeBillingState() {
      dtd disposables = this.disposables;
      ecd observables = ecd.a_5;
      BillingDataProvider dataProvider = this.billingDataProvider;
      if (dataProvider == null) {
         ehe.b("billingDataProvider");
      }

      dsn<Set<String>> oneTimeOwned = dataProvider.observeOneTimeOwned();
      BillingDataProvider dataProvider1 = this.billingDataProvider;
      if (dataProvider1 == null) {
         ehe.b("billingDataProvider");
      }

      dsn<Set<String>> subscriptionsOwned = dataProvider1.observeSubscriptionsOwned();
      BillingTransactionManager transactionManager = this.billingTransactionManager;
      if (transactionManager == null) {
         ehe.b("billingTransactionManager");
      }

      // The anonymous handler and ErrorLogger.INSTANCE are the two callbacks passed here;
      // ErrorLogger only prints the stack trace it is given.
      disposables.a(observables.a(oneTimeOwned, subscriptionsOwned, transactionManager.observePurchases()).a((dtp)(new dtp() {
         @Override
         public void accept(Object o) {
            onBillingStateChanged((eda)o);
         }

         // state.b() is tested before state.a(), so a non-empty b() wins: with b() = {"s"} and a()
         // = {"o"} only showOwnedState runs. Purchase items without an owned id are built only
         // when both sets are empty.
         public final void onBillingStateChanged(eda<? extends Set<String>, ? extends Set<String>, ? extends Set<? extends fj>> state) {
            if (!((Collection<String>)state.b()).isEmpty()) {
               PremiumActivity.showOwnedStateFor(PremiumActivity.this);
            } else if (!((Collection<String>)state.a()).isEmpty()) {
               // Owned, but the offer is still shown with the first owned id passed along
               PremiumActivity activity = PremiumActivity.this;
               // Items come from state.c() plus one id taken out of state.a() through edp.a, and
               // are shown under the owned image and texts.
               PremiumActivity.showOwnedWithItemsFor(activity,
                     PremiumActivity.getPremiumItemsFactory(activity).createItems(state.c(), (String)edp.a((Iterable)state.a())));
            } else {
               PremiumActivity activity = PremiumActivity.this;
               // Here the items come from state.c() alone, and no owned id is passed to the
               // factory.
               PremiumActivity.showPurchaseItemsFor(activity,
                     PremiumItemsFactory.createItems$default(PremiumActivity.getPremiumItemsFactory(activity), state.c(), null, 2, null));
            }
         }
      }), (dtp)ErrorLogger.INSTANCE));
   }

   /**
    * Only the scroll view background and the three text views are tinted here; the list items get
    * their text color through the adapter instead.
    */
   private final void applyColors() {
      ScrollView scrollView = (ScrollView)this.findCachedViewById(R.id.premiumlib_premium_scroll_view);
      @ColorInt Integer background = this.backgroundColor;
      // Without a background extra, ViewUtils.defaultBackgroundColor supplies the color, using
      // this activity as the context.
      scrollView.setBackgroundColor(background != null ? background : ViewUtils.defaultBackgroundColor((Context)this));
      TextView textView = (TextView)this.findCachedViewById(R.id.premiumlib_premium_header_tv);
      @ColorInt Integer color = this.textColor;
      // A null textColor gives -1, the ARGB int for opaque white; the same fallback repeats for
      // the subheader and footer.
      textView.setTextColor(color != null ? color : -1);
      textView = (TextView)this.findCachedViewById(R.id.premiumlib_premium_sub_header_tv);
      color = this.textColor;
      textView.setTextColor(color != null ? color : -1);
      textView = (TextView)this.findCachedViewById(R.id.premiumlib_premium_footer_tv);
      color = this.textColor;
      textView.setTextColor(color != null ? color : -1);
   }

   /**
    * The three show methods share the image, header and subheader views and differ only in the
    * drawable, the two strings and the list passed to submitItems.
    */
   private final void showPurchaseItems(List<? extends PremiumListItem> purchaseItems) {
      AppCompatImageView imageView = (AppCompatImageView)this.findCachedViewById(R.id.premiumlib_premium_image_iv);
      @DrawableRes Integer drawableRes = this.defaultDrawableRes;
      // A defaultDrawableRes extra overrides the library's start image.
      imageView.setImageResource(drawableRes != null ? drawableRes : R.drawable.premiumlib_image_default_premium);
      TextView textView = (TextView)this.findCachedViewById(R.id.premiumlib_premium_header_tv);
      ehe.a(textView, "premiumlib_premium_header_tv");
      textView.setText(this.getString(R.string.premiumlib_title_start));
      textView = (TextView)this.findCachedViewById(R.id.premiumlib_premium_sub_header_tv);
      ehe.a(textView, "premiumlib_premium_sub_header_tv");
      textView.setText(this.getString(R.string.premiumlib_subtitle_start));
      PremiumItemsAdapter itemsAdapter = this.adapter;
      if (itemsAdapter == null) {
         ehe.b("adapter");
      }

      itemsAdapter.submitItems(purchaseItems);
   }

   /**
    * Uses the owned image and the already-subscribed texts, and gives the adapter edp.a() rather
    * than any product items.
    */
   private final void showOwnedState() {
      AppCompatImageView imageView = (AppCompatImageView)this.findCachedViewById(R.id.premiumlib_premium_image_iv);
      @DrawableRes Integer drawableRes = this.premiumOwnedDrawableRes;
      imageView.setImageResource(drawableRes != null ? drawableRes : R.drawable.premiumlib_image_premium_owned);
      TextView textView = (TextView)this.findCachedViewById(R.id.premiumlib_premium_header_tv);
      ehe.a(textView, "premiumlib_premium_header_tv");
      textView.setText(this.getString(R.string.premiumlib_title_already_subscribed));
      textView = (TextView)this.findCachedViewById(R.id.premiumlib_premium_sub_header_tv);
      ehe.a(textView, "premiumlib_premium_sub_header_tv");
      textView.setText(this.getString(R.string.premiumlib_subtitle_already_subscribed));
      PremiumItemsAdapter itemsAdapter = this.adapter;
      if (itemsAdapter == null) {
         ehe.b("adapter");
      }

      itemsAdapter.submitItems(edp.a());
   }

   /**
    * Same image and texts as showOwnedState, but the product items built for the owned id are
    * still passed to the adapter.
    */
   private final void showOwnedWithItems(List<? extends PremiumListItem> purchaseItems) {
      AppCompatImageView imageView = (AppCompatImageView)this.findCachedViewById(R.id.premiumlib_premium_image_iv);
      @DrawableRes Integer drawableRes = this.premiumOwnedDrawableRes;
      imageView.setImageResource(drawableRes != null ? drawableRes : R.drawable.premiumlib_image_premium_owned);
      TextView textView = (TextView)this.findCachedViewById(R.id.premiumlib_premium_header_tv);
      ehe.a(textView, "premiumlib_premium_header_tv");
      textView.setText(this.getString(R.string.premiumlib_title_already_subscribed));
      textView = (TextView)this.findCachedViewById(R.id.premiumlib_premium_sub_header_tv);
      ehe.a(textView, "premiumlib_premium_sub_header_tv");
      textView.setText(this.getString(R.string.premiumlib_subtitle_already_subscribed));
      PremiumItemsAdapter itemsAdapter = this.adapter;
      if (itemsAdapter == null) {
         ehe.b("adapter");
      }

      itemsAdapter.submitItems(purchaseItems);
   }

   /**
    * The one public key feeds both the data provider and the signature verifier. The provider is
    * created first because the transaction manager takes it as a constructor argument.
    */
   private final void setupBilling() {
      BillingDataProvider.Factory providerFactory = BillingDataProvider.factory;
      Context applicationContext = this.getApplicationContext();
      ehe.a(applicationContext, "applicationContext");
      String publicKey = this.base64EncodedApplicationPublicKey;
      if (publicKey == null) {
         ehe.b("base64EncodedApplicationPublicKey");
      }

      this.billingDataProvider = providerFactory.create(applicationContext, publicKey);
      Context applicationContext1 = this.getApplicationContext();
      ehe.a(applicationContext1, "applicationContext");
      SignatureVerifier.Factory verifierFactory = SignatureVerifier.factory;
      String publicKey1 = this.base64EncodedApplicationPublicKey;
      if (publicKey1 == null) {
         ehe.b("base64EncodedApplicationPublicKey");
      }

      SignatureVerifier signatureVerifier = verifierFactory.create(publicKey1);
      BillingDataProvider dataProvider = this.billingDataProvider;
      if (dataProvider == null) {
         ehe.b("billingDataProvider");
      }

      List<String> oneTimeIds = this.oneTimeProductIds;
      if (oneTimeIds == null) {
         ehe.b("oneTimeProductIds");
      }

      List<String> subscriptionIds = this.subscriptionProductIds;
      if (subscriptionIds == null) {
         ehe.b("subscriptionProductIds");
      }

      // Passing this as the Listener lets the manager call back into this activity's overrides.
      this.billingTransactionManager = new BillingTransactionManager(applicationContext1, signatureVerifier, dataProvider, oneTimeIds, subscriptionIds,
            (BillingTransactionManager.Listener)this);
      Context applicationContext2 = this.getApplicationContext();
      ehe.a(applicationContext2, "applicationContext");
      // Each gradient end comes from its optional extra, with a library color resource given as
      // the default. The pair then goes into the items factory, which is built with the
      // application context.
      int startColor = ViewUtils.resolveColor((Context)this, this.gradientStartColor, R.color.premiumlib_default_gradient_start_color);
      int endColor = ViewUtils.resolveColor((Context)this, this.gradientEndColor, R.color.premiumlib_default_gradient_end_color);
      GradientColors gradientColors = new GradientColors(startColor, endColor);
      this.premiumItemsFactory = new PremiumItemsFactory(applicationContext2, gradientColors);
   }

   private final void setupAdapter() {
      // Text color follows the same rule as applyColors: the extra if given, otherwise -1.
      PremiumItemsAdapter newAdapter = new PremiumItemsAdapter((AdapterCallbacks.ItemClickListener)this,
            this.textColor != null ? this.textColor : -1);
      this.adapter = newAdapter;
      RecyclerView recycler = this.getPremiumRecycler();
      PremiumItemsAdapter itemsAdapter = this.adapter;
      if (itemsAdapter == null) {
         ehe.b("adapter");
      }

      recycler.setAdapter((RecyclerView.Adapter)itemsAdapter);
      // LinearLayoutManager lays items out vertically by default, giving a one-column list.
      this.getPremiumRecycler().setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager((Context)this)));
   }

   /**
    * Calls intent.getExtras() again for each key. A null bundle or a missing list gives edp.a()
    * for either id list, and a missing key gives a literal default, so the two null checks in
    * setupBilling are reached only if this step was skipped.
    */
   private final void readIntentExtras() {
      Intent intent = this.getIntent();
      Bundle extras = intent.getExtras();
      ArrayList<String> oneTimeExtra;
      List<String> oneTimeIds;
      if (extras != null && (oneTimeExtra = extras.getStringArrayList("ONE_TIME_PRODUCT_IDS_EXTRA")) != null) {
         oneTimeIds = oneTimeExtra;
      } else {
         oneTimeIds = edp.a();
      }
      this.oneTimeProductIds = oneTimeIds;

      Bundle extras1 = intent.getExtras();
      ArrayList<String> subscriptionExtra;
      List<String> subscriptionIds;
      if (extras1 != null && (subscriptionExtra = extras1.getStringArrayList("SUBSCRIPTION_PRODUCT_IDS_EXTRA")) != null) {
         subscriptionIds = subscriptionExtra;
      } else {
         subscriptionIds = edp.a();
      }
      this.subscriptionProductIds = subscriptionIds;

      Bundle extras2 = intent.getExtras();
      String publicKey;
      if (extras2 == null || (publicKey = extras2.getString("BASE_64_ENCODED_APPLICATION_PUBLIC_KEY_EXTRA")) == null) {
         publicKey = "";
      }
      this.base64EncodedApplicationPublicKey = publicKey;

      // ViewUtils.getOptionalExtra handles the six optional extras; the show and setup methods
      // treat a null result as a request for their default.
      this.backgroundColor = ViewUtils.getOptionalExtra(intent, "BACKGROUND_COLOR_EXTRA");
      this.textColor = ViewUtils.getOptionalExtra(intent, "TEXT_COLOR_EXTRA");
      this.defaultDrawableRes = ViewUtils.getOptionalExtra(intent, "DEFAULT_DRAWABLE_RES_EXTRA");
      this.premiumOwnedDrawableRes = ViewUtils.getOptionalExtra(intent, "PREMIUM_OWNED_DRAWABLE_RES_EXTRA");
      this.gradientStartColor = ViewUtils.getOptionalExtra(intent, "GRADIENT_START_COLOR_EXTRA");
      this.gradientEndColor = ViewUtils.getOptionalExtra(intent, "GRADIENT_END_COLOR_EXTRA");
   }

   @Override
   public void onItemClick(PremiumItem premiumItem) {
      ehe.b(premiumItem, "premiumItem");
      BillingTransactionManager transactionManager = this.billingTransactionManager;
      if (transactionManager == null) {
         ehe.b("billingTransactionManager");
      }

      // The purchase is launched for the tapped item's sku, with this activity passed in as the
      // Activity.
      transactionManager.launchPurchase((Activity)this, premiumItem.getSku());
   }

   @Override
   public void onSubscriptionError() {
      PremiumItemsAdapter itemsAdapter = this.adapter;
      if (itemsAdapter == null) {
         ehe.b("adapter");
      }

      String message = this.getString(R.string.premiumlib_subscription_error);
      ehe.a((Object)message, "getString(R.string.premiumlib_subscription_error)");
      // The adapter is given a list built from one MessageItem carrying the error text, so the
      // product items disappear from view.
      itemsAdapter.submitItems(edp.a(new MessageItem(message, 17)));
   }

   /**
    * Finds each view once and then answers from the map. For example, the header TextView found in
    * applyColors is returned from the cache by every later show call. A null findViewById result
    * is stored as well, but get then returns null again, so that id is looked up anew on each
    * call.
    */
   public View findCachedViewById(int id) {
      if (_$_findViewCache == null) {
         _$_findViewCache = new HashMap();
      }

      View view = (View) _$_findViewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         _$_findViewCache.put(id, view);
      }

      return view;
   }

   /**
    * These static helpers forward to private members, so the anonymous handler in
    * observeBillingState can reach them through the activity it captures.
    */
   public static final void showOwnedStateFor(PremiumActivity activity) {
      activity.showOwnedState();
   }

   public static final void showOwnedWithItemsFor(PremiumActivity activity, List items) {
      activity.showOwnedWithItems(items);
   }

   public static final PremiumItemsFactory getPremiumItemsFactory(PremiumActivity activity) {
      PremiumItemsFactory factory = activity.premiumItemsFactory;
      if (factory == null) {
         ehe.b("premiumItemsFactory");
      }

      return factory;
   }

   public static final void showPurchaseItemsFor(PremiumActivity activity, List items) {
      activity.showPurchaseItems(items);
   }

   /**
    * Holds no state; the one-argument constructor ignores its ehb argument and delegates to the
    * private one.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(ehb marker) {
         this();
      }
   }
}
