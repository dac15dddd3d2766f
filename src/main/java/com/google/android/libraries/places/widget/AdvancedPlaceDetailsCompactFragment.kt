/*
 * Shows one place in a compact card, loaded by place ID, resource name or coordinates, with
 * optional media search, a photo lightbox and actions supplied by a PlaceActionProvider. Factory
 * arguments fix orientation, content sections and theme; onCreateView turns them into the field
 * list and the themed, optionally localized layout, and onViewCreated builds the analytics
 * reporter and the three view controllers. A load call sends a request through the view model,
 * whose LiveData later drives updateUi or onPlaceLoadFailed, and those in turn refresh metadata,
 * listeners and actions. Observers are registered only after the first layout pass, so the
 * wide-layout flag is known before any data is drawn. Calls need this order: viewModelFactory set
 * before onCreate, and load calls only after onCreateView, because the field mask reads content
 * and fieldsToLoad.
 */
package com.google.android.libraries.places.widget

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.R
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.internal.zzawn
import com.google.android.libraries.places.internal.zzawr
import com.google.android.libraries.places.internal.zzaxv
import com.google.android.libraries.places.internal.zzaxy
import com.google.android.libraries.places.internal.zzayh
import com.google.android.libraries.places.internal.zzbut
import com.google.android.libraries.places.internal.zzqj
import com.google.android.libraries.places.internal.zzsv
import com.google.android.libraries.places.internal.zzsy
import com.google.android.libraries.places.internal.zzsz
import com.google.android.libraries.places.internal.zzta
import com.google.android.libraries.places.internal.zztc
import com.google.android.libraries.places.internal.zztd
import com.google.android.libraries.places.internal.zztr
import com.google.android.libraries.places.internal.zzts
import com.google.android.libraries.places.widget.internal.placedetails.zzaa
import com.google.android.libraries.places.widget.internal.placedetails.zzah
import com.google.android.libraries.places.widget.internal.placedetails.zzbz
import com.google.android.libraries.places.widget.internal.placedetails.zzca
import com.google.android.libraries.places.widget.internal.placedetails.zzcp
import com.google.android.libraries.places.widget.internal.placedetails.zzcu
import com.google.android.libraries.places.widget.internal.placedetails.zzcx
import com.google.android.libraries.places.widget.internal.placedetails.zze
import com.google.android.libraries.places.widget.internal.placedetails.zzo
import com.google.android.libraries.places.widget.internal.placedetails.zzq
import com.google.android.libraries.places.widget.internal.placedetails.zzt
import com.google.android.libraries.places.widget.internal.placedetails.zzy
import com.google.android.libraries.places.widget.model.Orientation
import com.google.android.libraries.places.widget.model.PlaceActionController
import com.google.android.libraries.places.widget.model.PlaceActionProvider
import com.google.android.libraries.places.widget.model.SearchMediaOptions
import java.util.ArrayList
import java.util.Locale
import kotlin.properties.Delegates

/// Displays data for a single place in a compact layout.
/// Use this fragment with [PlaceActionProvider] to provide actions.
class AdvancedPlaceDetailsCompactFragment : Fragment(), PlaceActionController {

    /**
     * Assigned in onCreateView; with Delegates.notNull, reading it earlier throws
     * IllegalStateException, so every use sits in or after onCreateView.
     */
    private var themeResId: Int by Delegates.notNull()

    /// Whether or not truncation is preferred.
    /// Defaults to false.
    var preferTruncation: Boolean = false
        set(value) {
            // Before onViewCreated there is no reporter yet; the stored value is passed into the
            // zzt constructor there instead, and later changes go through zzr.
            field = value
            if (::analyticsReporter.isInitialized) {
                analyticsReporter.zzr(value)
            }
        }


    /// An enum that represents the content that can be displayed in the compact place details.
    enum class Content {
        /**
         * Each entry adds one call on the section builder in onCreateView and maps to one zzawn
         * value for analytics in onViewCreated, so a new entry needs both places updated or the
         * when there stops compiling.
         */
        MEDIA,
        ADDRESS,
        RATING,
        PRICE,
        TYPE,
        ACCESSIBLE_ENTRANCE_ICON,
        OPEN_NOW_STATUS
    }

    private lateinit var image: ImageView
    private lateinit var imageContainer: View
    private lateinit var displayName: TextView
    private lateinit var address: TextView
    private lateinit var legalDisclosuresIcon: ImageView
    private lateinit var loadingProgressBar: ProgressBar
    private lateinit var loadingFailedMessage: TextView
    /**
     * The three controllers are built in onViewCreated; resetViews and the load methods need them,
     * so none of these may run before that.
     */
    private lateinit var metadataViewController: zzaa
    private lateinit var compactViewController: zzah
    private lateinit var actionsController: zze

    private lateinit var viewModel: zzo
    /**
     * May be set through applySearchMediaOptions before onCreate; onCreate then pushes it into the
     * view model, and it is saved in onSaveInstanceState.
     */
    private var searchMediaOptions: SearchMediaOptions? = null
    private lateinit var orientation: Orientation
    private lateinit var content: List<Content>
    private lateinit var analyticsReporter: zzt
    /**
     * Result of the section builder in onCreateView; createFieldMask reads it, so loads before
     * onCreateView throw UninitializedPropertyAccessException.
     */
    private lateinit var fieldsToLoad: List<Place.Field>
    private var placeLoadListener: PlaceLoadListener? = null
    private var mediaResultListener: MediaResultListener? = null

    /// Whether tapping the loaded image opens the photo lightbox.
    var enableLightbox = false

    /**
     * Set inside the post in onViewCreated: always true for vertical, and for horizontal true only
     * at 350 dp or more of measured width.
     */
    private var isWideLayout = false

    /**
     * True while the disclosures dialog is shown; saved and restored so the dialog reopens after
     * recreation.
     */
    private var showLegalDisclosures = false

    /**
     * Built at construction with this fragment; onAttach hands it the context and optional token.
     */
    private val apiInitializer = zzcx(this)
    /**
     * Public and lateinit: it must be assigned before onCreate runs, otherwise the
     * ViewModelProvider call throws.
     */
    lateinit var viewModelFactory: zzq

    /// The action provider for this fragment.
    private var placeActionProvider: PlaceActionProvider? = null

    /**
     * Added in onStart and removed in onStop, so provider changes only trigger action updates
     * while the fragment is started.
     */
    private val placeActionsChangedListener = PlaceActionProvider.OnChangedListener {
        scheduleActionsUpdate()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val args = arguments
        // A token is built only when the arguments hold a token string; the locale argument is set
        // on the same builder, and with no token null is passed on.
        val jwtToken = args?.getString(EXTRA_JWT_TOKEN)?.let {
            zzqj.zzc().apply {
                zza(it)
                zzb(args.getString(EXTRA_LOCALE))
            }.zzc()
        }
        apiInitializer.zza(
            context, jwtToken,
            zzbut.ADVANCED_PLACE_DETAILS
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(
            zzo::class.java)
        if (savedInstanceState != null) {
            val savedMediaOptions =
                BundleCompat.getParcelable(
                    savedInstanceState,
                    EXTRA_SEARCH_MEDIA_OPTIONS,
                    SearchMediaOptions::class.java
                )
            // The view model survives configuration changes, so its options win; the saved bundle
            // is the fallback when the view model has none and is then written back into it.
            val viewModelMediaOptions = viewModel.zzf()
            if (viewModelMediaOptions != null) {
                searchMediaOptions = viewModelMediaOptions
            } else if (savedMediaOptions != null) {
                searchMediaOptions = savedMediaOptions
                viewModel.zzi(savedMediaOptions)
            }
        } else if (searchMediaOptions != null) {
            // On first creation, pass options set before onCreate on to the view model.
            viewModel.zzi(searchMediaOptions)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Orientation picks between the vertical and horizontal layout resources.
        orientation = zzta.zza(
            requireArguments(), ARG_ORIENTATION,
            Orientation::class.java
        )
        val layoutId: Int
        if (orientation == Orientation.VERTICAL) {
            layoutId = R.layout.place_details_compact_vertical_fragment
        } else {
            layoutId = R.layout.place_details_compact_horizontal_fragment
        }

        // The content list travels in the arguments inside a zzl wrapper, as newInstance stores
        // it.
        content = zzta.zza(
            requireArguments(), ARG_CONTENT,
            zzl::class.java
        ).zza()

        val sectionsBuilder = zztd()
        // Without a token, zzi and zzj are called; with one, zzp is. Then each requested Content
        // adds its own call, and zzq turns the collected calls into fieldsToLoad.
        if (requireArguments().getString(EXTRA_JWT_TOKEN) == null) {
            sectionsBuilder.zzi()
            sectionsBuilder.zzj()
        } else {
            sectionsBuilder.zzp()
        }
        if (content.contains(Content.MEDIA)) {
            sectionsBuilder.zza()
        }
        if (content.contains(Content.ADDRESS)) {
            sectionsBuilder.zzb()
        }
        if (content.contains(Content.RATING)) {
            sectionsBuilder.zzc()
        }
        if (content.contains(Content.PRICE)) {
            sectionsBuilder.zzd()
        }
        if (content.contains(Content.TYPE)) {
            sectionsBuilder.zze()
        }
        if (content.contains(Content.ACCESSIBLE_ENTRANCE_ICON)) {
            sectionsBuilder.zzf()
        }
        if (content.contains(Content.OPEN_NOW_STATUS)) {
            sectionsBuilder.zzg()
        }
        this.fieldsToLoad = sectionsBuilder.zzq()

        themeResId = requireArguments().getInt(ARG_THEME_RES_ID)

        // If a locale argument is provided, create a localized configuration
        // to ensure getString and other resources use the requested language.
        val localeString = getArguments()?.getString(EXTRA_LOCALE)
        val updatedContext = if (localeString != null) {
            // Example: "fr-CA" gives language fr and country CA, so a French configuration is
            // built; a tag with neither part, such as an empty string, falls back to the
            // fragment's own context.
            val locale = Locale.forLanguageTag(localeString)
            if (locale.language.isNotEmpty() || locale.country.isNotEmpty()) {
                val config = Configuration(requireContext().resources.configuration)
                config.setLocale(locale)
                val localizedContext = requireContext().createConfigurationContext(config)

                // Keep the fragment's theme on the localized context.
                localizedContext.theme.setTo(requireContext().theme)

                localizedContext
            } else {
                null
            }
        } else {
            null
        }

        val baseContext = updatedContext ?: requireContext()
        // The theme from the arguments is laid over the base or localized context, and the cloned
        // inflater uses it for every view it inflates.
        val themedContext = ContextThemeWrapper(baseContext, themeResId)
        val themedInflater = inflater.cloneInContext(themedContext)

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return themedInflater.inflate(layoutId, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(SAVED_SHOW_LEGAL_DISCLOSURES, showLegalDisclosures)
        outState.putBoolean(SAVED_ENABLE_LIGHTBOX, enableLightbox)
        // Only these three values are saved; the booleans are read back in onViewCreated and the
        // media options in onCreate.
        outState.putParcelable(EXTRA_SEARCH_MEDIA_OPTIONS, searchMediaOptions)
    }

    override fun onStart() {
        super.onStart()
        placeActionProvider?.addPlaceActionsChangedListener(placeActionsChangedListener)
    }

    override fun onStop() {
        super.onStop()
        placeActionProvider?.removePlaceActionsChangedListener(placeActionsChangedListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (savedInstanceState != null) {
            // Restored before the views are looked up; showLegalDisclosures reads only the view
            // model and content, which already exist at this point.
            showLegalDisclosures = savedInstanceState.getBoolean(SAVED_SHOW_LEGAL_DISCLOSURES)
            enableLightbox = savedInstanceState.getBoolean(SAVED_ENABLE_LIGHTBOX)
            if (showLegalDisclosures) {
                showLegalDisclosures()
            }
        }

        image = view.findViewById<ImageView>(R.id.place_image)
        imageContainer = view.findViewById<View>(R.id.place_image_container)
        displayName = view.findViewById<TextView>(R.id.place_name)
        address = view.findViewById<TextView>(R.id.place_address)
        legalDisclosuresIcon = view.findViewById<ImageView>(R.id.legal_disclosures_icon)
        loadingProgressBar = view.findViewById<ProgressBar>(R.id.loading_indicator)
        loadingFailedMessage = view.findViewById<TextView>(R.id.loading_failed_message)

        // Setup attribution link and legal disclosures icon based on resolved color
        zzsz.WHITE
        val contextForColor = requireContext()
        // The color is resolved from the fragment theme and shared by the attribution text and the
        // disclosures icon tint.
        val resolvedColor = zzsy.zza(contextForColor, themeResId)

        val attribution = view.findViewById<TextView>(R.id.place_details_attribution)
        attribution.setTextColor(resolvedColor)

        // The icon is made a square as tall as one attribution text line, so it scales with the
        // text size.
        val height = attribution.getLineHeight()
        legalDisclosuresIcon.getLayoutParams().height = height
        legalDisclosuresIcon.getLayoutParams().width = height
        legalDisclosuresIcon.setColorFilter(resolvedColor)

        legalDisclosuresIcon.setOnClickListener {
            showLegalDisclosures()
        }

        zzsv.zza(
            legalDisclosuresIcon, requireView(),
            requireContext(),
            48,
            24
        )

        // Create the analytics reporter
        val variant = zzawr.VARIANT_COMPACT_ADVANCED
        val orientationType =
            if (orientation == Orientation.VERTICAL) zzayh.VERTICAL else zzayh.HORIZONTAL
        val contentTypes: MutableList<zzawn?> =
            ArrayList<zzawn?>(
            content.size
        )
        // One analytics value per requested section, in the same order; MEDIA reports as PHOTO and
        // ACCESSIBLE_ENTRANCE_ICON as ACCESSIBILITY.
        for (c in content) {
            contentTypes.add(
                when (c) {
                    Content.MEDIA -> zzawn.PHOTO
                    Content.ADDRESS -> zzawn.ADDRESS
                    Content.RATING -> zzawn.RATING
                    Content.PRICE -> zzawn.PRICE
                    Content.TYPE -> zzawn.TYPE
                    Content.ACCESSIBLE_ENTRANCE_ICON -> zzawn.ACCESSIBILITY
                    Content.OPEN_NOW_STATUS -> zzawn.OPEN_NOW_STATUS
                }
            )
        }
        // The reporter is created before the controllers because two of them take it; its
        // truncation and media-search flags start from current values and are updated later by the
        // setter and applySearchMediaOptions.
        analyticsReporter = zzt(
            variant, orientationType, contentTypes, themeResId,
            preferTruncation, null,
            null,
            searchMediaOptions != null,
            false

        )
        analyticsReporter.zzc(viewModel.zzH())
        // Two events are built the same way and passed to zze and zzd in turn.
        val startEvent = zzaxy.zzc()
        startEvent.zzb(zzaxv.zza())
        analyticsReporter.zze(startEvent.zzG())
        val parseEvent = zzaxy.zzc()
        parseEvent.zzb(zzaxv.zza())
        analyticsReporter.zzd(parseEvent.zzG())

        // Initialize ViewControllers
        metadataViewController = zzaa(
            view,
            requireContext(),
            themeResId,
            viewModel.zzJ(),
            zzy.PLACE_DETAILS_COMPACT,
            true,
            analyticsReporter
        )

        val placeFetcher = viewModel.zzI()
        compactViewController = zzah(
            view, placeFetcher, this.lifecycleScope,
            themeResId,
            orientation,
            null
        )
        actionsController = zze(
            view, requireContext(), themeResId,
            true,
            analyticsReporter
        )

        // Everything starts hidden; content becomes visible only when updateUi or
        // onPlaceLoadFailed runs.
        resetViews()

        // Posting waits until the view has been measured, so getMeasuredWidth holds a real width;
        // the observers are registered in here so no update runs before isWideLayout is set.
        view.post(Runnable {
            val orientation = orientation
            if (orientation == Orientation.HORIZONTAL) {
                val widthPixels = view.getMeasuredWidth()
                val density = requireContext().getResources().getDisplayMetrics().density
                // Example: 1080 px at density 2.75 is about 392.7 dp, so wide; 720 px at the same
                // density is about 261.8 dp, so not wide.
                val widthDp = widthPixels / density
                this@AdvancedPlaceDetailsCompactFragment.isWideLayout = widthDp >= 350
            } else {
                this@AdvancedPlaceDetailsCompactFragment.isWideLayout = true
            }

            // Observers are bound to viewLifecycleOwner, so they are removed when the view is
            // destroyed and re-added with a new view.
            viewModel.zzg().observe(viewLifecycleOwner, Observer(this::updateUi))
            viewModel.zzD()
                .observe(viewLifecycleOwner, Observer(this::onPlaceLoadFailed))
            // Only the first state LiveData is observed; if the list is empty, state changes do
            // not refresh the image listener.
            val stateLiveData = viewModel.zzF().zza().firstOrNull()

            if (stateLiveData != null) {
                stateLiveData.observe(
                    viewLifecycleOwner,
                    Observer {
                        updateImageClickListener()
                    })
            }

            // Observe photo count to update conditional lightbox
            viewModel.zzF()
                .zzc()
                .observe(viewLifecycleOwner, Observer {
                    updateImageClickListener()
                })

            // Observe action mode to update the image click listener
            viewModel.zzF()
                .zzb()
                .observe(viewLifecycleOwner, Observer {
                    updateImageClickListener()
                })

            // Forward media search results to the listener.
            viewModel.zzd()
                .observe(viewLifecycleOwner, Observer { result ->
                    mediaResultListener?.onResult(result)
                })
        })

        // The start report is sent only on first creation, not when the view is rebuilt from saved
        // state.
        if (savedInstanceState == null) {
            analyticsReporter.zzu(requireContext())
        }
    }

    /**
     * Implementation of the [PlaceActionController] function. Sets the [PlaceActionProvider]
     * whose actions are rendered in this fragment.
     *
     * @param provider The provider implementation, or null to remove a provider.
     */
    override fun setPlaceActionProvider(provider: PlaceActionProvider?) {
        // Passing the same provider again does nothing; otherwise the old provider loses the
        // listener and the new one gets it at once only if the fragment is already started, since
        // onStart adds it otherwise.
        if (placeActionProvider != provider) {
            placeActionProvider?.removePlaceActionsChangedListener(placeActionsChangedListener)
            placeActionProvider = provider
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                placeActionProvider?.addPlaceActionsChangedListener(placeActionsChangedListener)
            }
        }
    }

    private fun updateImageClickListener() {
        val stateLiveData = viewModel.zzF().zza().firstOrNull()
        // With no state LiveData or no value yet there is nothing to draw, so the image keeps its
        // current listener.
        if (stateLiveData == null) return
        val state = stateLiveData.value ?: return

        val showMedia = content.contains(Content.MEDIA)
        val totalPhotos = viewModel.zzF().zzc().value ?: 0
        // Only a zzcp state counts as loaded; before that, lightbox support is off and the photo
        // count passed down is 0.
        val isLoaded = state is zzcp
        val canLightbox = isLoaded && enableLightbox
        compactViewController.zzc(
            state, isWideLayout, showMedia, canLightbox,
            if (isLoaded) totalPhotos else 0
        )

        val mode = viewModel.zzF()
            .zzb()
            .value ?: zzcu.DEFAULT
        // Example: loaded, enableLightbox false and mode SEARCH still sets the listener, and
        // openPhotoViewer then launches only the first photo; with mode DEFAULT and no lightbox
        // the listener is cleared.
        if (isLoaded && (enableLightbox || mode == zzcu.SEARCH)) {
            image.setOnClickListener(View.OnClickListener { v: View? -> openPhotoViewer() })
        } else {
            image.setOnClickListener(null)
        }
    }

    private fun createFieldMask(): zzca {
        val wantsPhotos = content.contains(Content.MEDIA)
        // Photos are requested only when MEDIA is in content; fieldsToLoad from onCreateView
        // supplies the rest.
        return zzbz.zza(wantsPhotos, fieldsToLoad, requireContext())
    }

    private fun scheduleActionsUpdate() {
        // The place is read now, but the controller work is posted to the view; with no view
        // nothing is posted, and with no place the posted work exits.
        val place = viewModel.zzg().value
        view?.post(Runnable {
            if (place == null) return@Runnable
            val provider = placeActionProvider
            if (provider != null) {
                actionsController.zza(provider, place)
                actionsController.zzb(provider, place, orientation)
            } else {
                // Clear the actions when no provider is present
                actionsController.zzc()
                actionsController.zzd()
            }
        })
    }

    private fun openPhotoViewer() {
        val place = viewModel.zzg().value
        // With no loaded place, null metadata is passed to zzg; an empty result means no viewer is
        // launched.
        val photos = viewModel.zzF().zzg(place?.photoMetadatas)
        if (photos.isEmpty()) return

        val mode = viewModel.zzF().zzb().value ?: zzcu.DEFAULT

        // In search mode without the lightbox only the first photo is shown; otherwise the full
        // list goes to the viewer.
        val photosToLaunch = if (mode == zzcu.SEARCH && !enableLightbox) {
            arrayListOf(photos[0])
        } else {
            photos
        }

        val context: Context = requireActivity()
        val state =
            com.google.android.libraries.places.widget.internal.placedetails.photoviewer.zzq(photosToLaunch)

        val intent = com.google.android.libraries.places.widget.internal.placedetails.photoviewer.zzo.zza(
            requireContext(),
            0,
            state,
            themeResId,
            analyticsReporter
        )
        // Started from the activity context; zzy is called only after the start call returns.
        context.startActivity(intent)
        analyticsReporter.zzy(requireContext())
    }

    private fun showLegalDisclosures() {
        // Set before the dialog opens so a recreation while it is shown opens it again; the
        // dismiss listener clears it.
        showLegalDisclosures = true

        val reasons: MutableList<zztr> =
            mutableListOf(
                zztr.REPORT_BUSINESS_CONDUCT
            )
        // Use actual place data to determine review verification status
        if (content.contains(Content.RATING)
            && viewModel.zzg().value?.rating != null && viewModel.zzg().value?.userRatingCount != null
            && viewModel.zzg().value?.userRatingCount != 0
        ) {
            reasons.add(zztr.REVIEWS_ARENT_VERIFIED)
        }
        val dialog = zzts(
            requireContext(), themeResId, reasons
        )
        dialog.setOnDismissListener {
            showLegalDisclosures = false
        }
        dialog.show()
    }

    /**
     * Called from onViewCreated and before each place-ID load, so every field, the spinner and the
     * error message start hidden and the actions are cleared.
     */
    private fun resetViews() {
        image.visibility = View.GONE
        imageContainer.visibility = View.GONE
        displayName.visibility = View.GONE
        address.visibility = View.GONE
        loadingProgressBar.visibility = View.GONE
        loadingFailedMessage.visibility = View.GONE
        metadataViewController.zzc()
        actionsController.zzc()
        actionsController.zzd()

        // Hide attribution and the legal disclosures icon when a JWT token was provided
        val jwtToken = requireArguments().getString(EXTRA_JWT_TOKEN)
        // With a token, the disclosures icon, attribution text and its footer flow are hidden and
        // the bottom padding is set to 0; the null checks let layouts that lack any of these ids
        // pass.
        if (jwtToken != null) {
            legalDisclosuresIcon.visibility = View.GONE

            val view: View? = getView()
            if (view != null) {
                // Hide the attribution text
                val attribution = view.findViewById<View>(R.id.place_details_attribution)
                if (attribution != null) attribution.visibility = View.GONE
                // Ensure the flow wrapper itself is hidden as well
                val attributionFlow = view.findViewById<View>(R.id.attribution_footer_flow)
                if (attributionFlow != null) attributionFlow.visibility = View.GONE
                // Remove the bottom padding of the layout
                val container = view.findViewById<View>(R.id.place_details_compact_layout)
                if (container != null) {
                    val left = container.getPaddingLeft()
                    val top = container.getPaddingTop()
                    val right = container.getPaddingRight()
                    container.setPadding(left, top, right, 0)
                }
            }
        }
    }

    /// Sets the [SearchMediaOptions] to enable media search.
    fun applySearchMediaOptions(options: SearchMediaOptions?) {
        // May run at any lifecycle point: the value is always stored, and the view model and
        // reporter are updated only once they exist; otherwise onCreate and the reporter
        // constructor pick it up.
        this.searchMediaOptions = options
        if (::viewModel.isInitialized) {
            viewModel.zzi(options)
        }
        if (::analyticsReporter.isInitialized) {
            analyticsReporter.zzs(options != null)
        }
    }

    /// Loads the place details for the given coordinates.
    fun loadWithCoordinates(coordinates: LatLng) {
        // Needs onCreate and onCreateView to have run, because the view model and field mask are
        // read here.
        viewModel.zzk(coordinates, createFieldMask())
    }

    /// Loads the place details for the given ChIJ PlaceId.
    fun loadWithPlaceId(placeId: String) {
        // Previous place content is hidden and the spinner shown; updateUi or onPlaceLoadFailed
        // hides the spinner again.
        resetViews()

        loadingProgressBar.visibility = View.VISIBLE

        viewModel.zzj(placeId, createFieldMask())
    }

    /// Loads the place details for the given resource name.
    /// The resource name may start with "places/", which is removed before loading
    /// (such as places/ChIJa147K5GuEmsRn5rTNfmGEV8).
    fun loadWithResourceName(resourceName: String) {
        // Example: "places/abc" becomes "abc"; an ID without the prefix is passed through
        // unchanged.
        val placeId = resourceName.removePrefix("places/")
        loadWithPlaceId(placeId)
    }

    /// A listener to respond to results of a media search.
    fun setMediaResultListener(mediaResultListener: MediaResultListener) {
        // A single slot: a new listener replaces the previous one.
        this.mediaResultListener = mediaResultListener
    }

    /// A listener to respond to successful or failed place loads.
    fun setPlaceLoadListener(placeLoadListener: PlaceLoadListener) {
        this.placeLoadListener = placeLoadListener
    }

    private fun onPlaceLoadFailed(exception: Exception) {
        loadingProgressBar.visibility = View.GONE
        image.visibility = View.GONE
        // The failure message replaces the spinner and image; previously shown text fields are not
        // hidden here.
        loadingFailedMessage.visibility = View.VISIBLE

        placeLoadListener?.onFailure(exception)
        // The reporter call is guarded by zzK and followed by zzL(true), the same pair updateUi
        // uses for its success report.
        if (!viewModel.zzK()) {
            analyticsReporter.zzw(requireContext())
            viewModel.zzL(true)
        }
    }

    private fun updateUi(place: Place) {
        loadingProgressBar.visibility = View.GONE

        // The compact controller gets the truncation preference and whether the address is shown;
        // the metadata controller gets one flag per optional section.
        compactViewController.zzb(
            place, preferTruncation, content.contains(
                Content.ADDRESS
            )
        )

        metadataViewController.zza(
            place, content.contains(Content.RATING), content.contains(Content.TYPE),
            content.contains(Content.PRICE),
            content.contains(Content.ACCESSIBLE_ENTRANCE_ICON),
            content.contains(Content.OPEN_NOW_STATUS)
        )
        metadataViewController.zzb(place)

        // The listener receives zztc.zza(place) rather than the Place itself.
        placeLoadListener?.onSuccess(zztc.zza(place))
        if (!viewModel.zzK()) {
            analyticsReporter.zzv(requireContext())
            viewModel.zzL(true)
        }
        // A new place changes what the actions show, so they are rebuilt after each update.
        scheduleActionsUpdate()
    }

    companion object {
        private const val EXTRA_JWT_TOKEN = "arg-jwt-token"
        private const val EXTRA_LOCALE = "arg-locale"
        private const val EXTRA_SEARCH_MEDIA_OPTIONS = "extra_search_media_options"
        private const val ARG_ORIENTATION = "arg-orientation"
        private const val ARG_CONTENT = "arg-content"
        private const val ARG_THEME_RES_ID = "arg-theme-res-id"
        /**
         * Both SAVED keys are used only in the saved-state bundle, not in the fragment arguments.
         */
        private const val SAVED_SHOW_LEGAL_DISCLOSURES = "arg-show-legal-disclosures"
        private const val SAVED_ENABLE_LIGHTBOX = "arg-enable-lightbox"

        /**
         * The standard set of content to display for each place.
         */
        @JvmField
        val STANDARD_CONTENT: List<Content> = listOf(
            Content.MEDIA, Content.RATING, Content.TYPE,
            Content.PRICE,
            Content.ACCESSIBLE_ENTRANCE_ICON,
            Content.OPEN_NOW_STATUS
        )

        /**
         * All available content to display for each place.
         */
        @JvmField
        val ALL_CONTENT: List<Content> = Content.entries.toList()

        /**
         * Creates a new instance of [AdvancedPlaceDetailsCompactFragment].
         *
         * @param content     The content to display.
         * @param orientation The orientation of the layout.
         * @param theme       The theme resource ID.
         * @return A new instance of [AdvancedPlaceDetailsCompactFragment].
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            content: List<Content>,
            orientation: Orientation = Orientation.VERTICAL,
            @StyleRes theme: Int = R.style.PlacesMaterialTheme
        ): AdvancedPlaceDetailsCompactFragment {
            // Only orientation, content and theme go into the arguments; the content list is
            // wrapped in zzl because putParcelable needs a Parcelable.
            val fragment = AdvancedPlaceDetailsCompactFragment()
            val args = Bundle()
            args.putParcelable(ARG_ORIENTATION, orientation)
            args.putParcelable(ARG_CONTENT, zzl(content))
            args.putInt(ARG_THEME_RES_ID, theme)
            fragment.setArguments(args)
            return fragment
        }
    }
}
