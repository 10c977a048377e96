/*
 * Builds the Koin module the app's injection draws on: platform objects, one HTTP client for the
 * driver API, Retrofit services, shared repositories and managers, and one view model per screen.
 * Singles are made on first request and then shared, so the client's authenticator and the screens
 * reach the same AuthRepository and AuthPreferences. Requests to the driver API go through the
 * shared client. It adds device headers and the stored bearer token and, on a 401, asks
 * AuthRepository for a renewed token before giving up. The sign-in, Twilio and Stripe services get
 * their own plain clients, without those headers or renewal.
 */
package com.quaretia.empower.driver.core

import android.app.AlarmManager
import android.content.Context
import androidx.preference.PreferenceManager
import com.google.android.gms.location.LocationServices
import com.google.android.libraries.places.api.Places
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.quaretia.empower.driver.BuildConfig
import com.quaretia.empower.driver.EmpowerDriverApplication
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.featureflag.FeatureFlagManager
import com.quaretia.empower.driver.core.location.LocationProvider
import com.quaretia.empower.driver.core.logging.AppLogger
import com.quaretia.empower.driver.core.logging.RemoteLogger
import com.quaretia.empower.driver.core.model.PostActivationCheckrInvite
import com.quaretia.empower.driver.core.network.DriverService
import com.quaretia.empower.driver.core.network.OnboardingService
import com.quaretia.empower.driver.core.notification.FirebaseTokenManager
import com.quaretia.empower.driver.core.repository.AuthPreferences
import com.quaretia.empower.driver.core.repository.AuthRepository
import com.quaretia.empower.driver.core.repository.AuthService
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.core.repository.OnboardingRepository
import com.quaretia.empower.driver.core.util.Geocoder
import com.quaretia.empower.driver.core.util.SoundPoolPlayer
import com.quaretia.empower.driver.feature.earnings.EarningsViewModel
import com.quaretia.empower.driver.feature.earnings.LastFareManager
import com.quaretia.empower.driver.feature.earnings.LastFareViewModel
import com.quaretia.empower.driver.feature.emailtool.EmailToolViewModel
import com.quaretia.empower.driver.feature.help.HelpViewModel
import com.quaretia.empower.driver.feature.history.RideHistoryViewModel
import com.quaretia.empower.driver.feature.history.data.RideHistoryRepository
import com.quaretia.empower.driver.feature.history.data.RideHistoryService
import com.quaretia.empower.driver.feature.home.HomeRideFiltersViewModel
import com.quaretia.empower.driver.feature.home.HomeViewModel
import com.quaretia.empower.driver.feature.home.drawer.DrawerCoordinator
import com.quaretia.empower.driver.feature.home.drawer.DrawerViewModel
import com.quaretia.empower.driver.feature.home.map.MapCoordinator
import com.quaretia.empower.driver.feature.home.map.MapViewModel
import com.quaretia.empower.driver.feature.home.rewards.RewardsViewModel
import com.quaretia.empower.driver.feature.home.trip.alert.RideAlertViewModel
import com.quaretia.empower.driver.feature.home.trip.alert.RideChangeAlertViewModel
import com.quaretia.empower.driver.feature.home.trip.arrived.ArrivedViewModel
import com.quaretia.empower.driver.feature.home.trip.cancel.DriverCancelViewModel
import com.quaretia.empower.driver.feature.home.trip.cancel.PassengerCanceledViewModel
import com.quaretia.empower.driver.feature.home.trip.contact.TwilioRepository
import com.quaretia.empower.driver.feature.home.trip.contact.TwilioService
import com.quaretia.empower.driver.feature.home.trip.idle.IdleViewModel
import com.quaretia.empower.driver.feature.home.trip.nextstop.NextStopViewModel
import com.quaretia.empower.driver.feature.home.trip.pickup.PickupViewModel
import com.quaretia.empower.driver.feature.home.trip.waiting.WaitingForRideViewModel
import com.quaretia.empower.driver.feature.instantpay.InstantPayViewModel
import com.quaretia.empower.driver.feature.launch.LauncherViewModel
import com.quaretia.empower.driver.feature.login.LoginViewModel
import com.quaretia.empower.driver.feature.navigation.AutoNavCoordinator
import com.quaretia.empower.driver.feature.navigation.NavigationOptionsViewModel
import com.quaretia.empower.driver.feature.navigation.NavigationProvider
import com.quaretia.empower.driver.feature.navigation.NavigationWidgetViewModel
import com.quaretia.empower.driver.feature.onboarding.OnboardingViewModel
import com.quaretia.empower.driver.feature.onboarding.checkr.CheckrViewModel
import com.quaretia.empower.driver.feature.onboarding.checkr.CheckrWebviewViewModel
import com.quaretia.empower.driver.feature.onboarding.documents.DocumentsViewModel
import com.quaretia.empower.driver.feature.onboarding.experience.ExperienceViewModel
import com.quaretia.empower.driver.feature.onboarding.nyctlc.NycTlcViewModel
import com.quaretia.empower.driver.feature.onboarding.personal.PersonalViewModel
import com.quaretia.empower.driver.feature.onboarding.saas.SaasViewModel
import com.quaretia.empower.driver.feature.onboarding.vehicle.VehicleViewModel
import com.quaretia.empower.driver.feature.profile.ProfileViewModel
import com.quaretia.empower.driver.feature.promocode.PromoCodeViewModel
import com.quaretia.empower.driver.feature.rate.card.RateCardViewModel
import com.quaretia.empower.driver.feature.rate.data.RateRepository
import com.quaretia.empower.driver.feature.rate.data.RateService
import com.quaretia.empower.driver.feature.refer.ReferPassengerViewModel
import com.quaretia.empower.driver.feature.referpromo.ReferPromoViewModel
import com.quaretia.empower.driver.feature.resttimer.RestTimerManager
import com.quaretia.empower.driver.feature.resttimer.RestTimerViewModel
import com.quaretia.empower.driver.feature.ridefilter.RideFiltersViewModel
import com.quaretia.empower.driver.feature.ridefilter.chainedridesfilter.ChainedRidesFilterViewModel
import com.quaretia.empower.driver.feature.ridefilter.destinationfilter.DestinationFilterViewModel
import com.quaretia.empower.driver.feature.ridefilter.etafilter.EtaFilterViewModel
import com.quaretia.empower.driver.feature.settings.SettingViewModel
import com.quaretia.empower.driver.feature.settings.payoutschedule.PayoutScheduleViewModel
import com.quaretia.empower.driver.feature.stripe.dashboard.StripeDashboardViewModel
import com.quaretia.empower.driver.feature.stripe.data.StripeService
import com.quaretia.empower.driver.feature.stripe.onboard.StripeViewModel
import com.quaretia.empower.driver.feature.stripe.onboard.StripeWebviewViewModel
import com.quaretia.empower.driver.feature.subscriptionv3.SubscriptionV3ViewModel
import com.quaretia.empower.shared.network.ReferralService
import com.quaretia.empower.shared.network.addDeviceHeaders
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Every service shares this setup. Gson turns bodies into and from the model classes. The RxJava 2
 * adapter lets service methods return Single, while methods returning a plain Call, such as the
 * token refresh, work without it. A base URL with a path must end in a slash, or Retrofit throws
 * when the service's single is first resolved.
 */
private fun retrofit(baseUrl: String, client: OkHttpClient, gson: Gson): Retrofit =
    Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

/** Everything the app injects. The base URLs come from BuildConfig, set by the build. */
val appModule = module {
    // Platform and shared objects
    single { PreferenceManager.getDefaultSharedPreferences(androidContext()) }
    // One Gson for all converters, so every service parses with the same settings.
    single { Gson() }
    // The fetch is started when this single is first resolved and is not waited for. The instance
    // is handed out at once, and fetched values apply only after the fetch completes and
    // activates.
    single { FirebaseRemoteConfig.getInstance().apply { fetchAndActivate() } }
    single { LocationServices.getFusedLocationProviderClient(androidContext()) }
    single { Places.createClient(androidContext()) }
    single { androidContext().getSystemService(AlarmManager::class.java) }
    // An app-wide scope: SupervisorJob keeps one failed child coroutine from cancelling its
    // siblings, and work launched in it starts on the main thread. Nothing here cancels it.
    single<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.Main) }
    // US dollar format, e.g. 12.5 becomes $12.50.
    single { NumberFormat.getCurrencyInstance(Locale.US) }
    // Throws ClassCastException on first use if the running Application is some other class.
    single { androidApplication() as EmpowerDriverApplication }

    // Network: the backend's calls carry the driver's token; a refused token is renewed once
    single {
        // Resolved once, when the client is built; the lambdas below keep these two and read the
        // token afresh on each request.
        val authPreferences = get<AuthPreferences>()
        val authRepository = get<AuthRepository>()
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder().apply {
                    // Runs once per call, before the other interceptors, which run in the order
                    // added. The bearer header carries the token stored at this moment; with none
                    // stored, the request goes without an Authorization header. A retry made by
                    // the authenticator below does not pass through here again, so it sets its own
                    // header.
                    addDeviceHeaders()
                    authPreferences.accessToken?.let { header("Authorization", "Bearer $it") }
                }.build()
                chain.proceed(request)
            }
            .addInterceptor(LoggingInterceptor(authPreferences))
            .addInterceptor(CronetInterceptorLoader.load(androidContext()))
            .authenticator { _, response ->
                val rejected = response.request.header("Authorization")?.removePrefix("Bearer ")
                // priorResponse is set when this 401 answers a follow-up request, such as the
                // retry made below. Returning null then hands the 401 to the caller, so one call
                // renews at most once. E.g. 401, renewal, retry, 401 again: stop.
                if (response.priorResponse != null) null
                else authRepository.refreshAccessToken(rejected)?.let {
                    // The retry is the refused request with only its Authorization header
                    // replaced.
                    response.request.newBuilder().header("Authorization", "Bearer $it").build()
                }
            }
            .build()
    }
    // The sign-in service takes a plain client. The shared client needs AuthRepository, which
    // needs this service, so using get() here would make the three depend on each other in a loop.
    // Its calls carry no device or bearer headers.
    single { retrofit(BuildConfig.AUTH_URL, OkHttpClient(), get()).create(AuthService::class.java) }
    // The driver API services all share the injected client, so each gets the bearer header and a
    // renewal on a 401.
    single { retrofit(BuildConfig.DRIVER_API_URL, get(), get()).create(DriverService::class.java) }
    single { retrofit(BuildConfig.DRIVER_API_URL, get(), get()).create(OnboardingService::class.java) }
    single { retrofit(BuildConfig.DRIVER_API_URL, get(), get()).create(RateService::class.java) }
    single { retrofit(BuildConfig.DRIVER_API_URL, get(), get()).create(ReferralService::class.java) }
    single { retrofit(BuildConfig.DRIVER_API_URL, get(), get()).create(RideHistoryService::class.java) }
    // Twilio and Stripe calls use their own plain clients: no device headers, no driver token, no
    // renewal.
    single { retrofit(BuildConfig.TWILIO_API_URL, OkHttpClient(), get()).create(TwilioService::class.java) }
    single { retrofit(BuildConfig.STRIPE_API_URL, OkHttpClient(), get()).create(StripeService::class.java) }

    // State holders
    single { AuthPreferences(get()) }
    // A single, so the authenticator's refresh and any screen observing tokenRefreshFailure use
    // the same instance and its LiveData.
    single { AuthRepository(get(), get()) }
    single { AutoNavCoordinator(get()) }
    // Each get() is filled by its parameter's type from this module. A type declared nowhere fails
    // with an error when the single is first resolved, not when the module loads.
    single { LocationProvider(get(), androidContext(), get(), get()) }
    single { DriverRepository(get(), get(), get(), get(), get(), get()) }
    single { OnboardingRepository(get(), get()) }
    single { FirebaseTokenManager(get()) }
    single { SoundPoolPlayer(androidContext()) }
    single { Geocoder(androidContext()) }
    // Datadog's intake can't be reached from this host, so remote logging is off.
    single<RemoteLogger> { RemoteLogger.NoOpLogger }
    single { FeatureFlagManager(get(), get(), get(), get()) }
    single { AppLogger(get(), get(), get()) }
    single { RateRepository(get(), get()) }
    single { TwilioRepository(get(), get()) }
    single { RideHistoryRepository(get(), get()) }
    single { NavigationProvider(androidContext(), get()) }
    single { LastFareManager() }
    single { RestTimerManager(get(), get(), get(), get(), get(), androidContext()) }
    // These singles take nothing and are shared, so every view model given one works on the same
    // instance.
    single { DrawerCoordinator() }
    single { MapCoordinator() }

    // Screens
    viewModel { LauncherViewModel(get(), get(), get()) }
    viewModel { LoginViewModel(get(), get()) }
    viewModel { HelpViewModel(get(), get()) }
    viewModel { HomeViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { HomeRideFiltersViewModel(get(), get()) }
    viewModel { DrawerViewModel(get(), get(), androidContext()) }
    viewModel { MapViewModel(get(), get()) }
    viewModel { IdleViewModel(get(), get(), get(), get(), get()) }
    viewModel { WaitingForRideViewModel(get(), get()) }
    viewModel { RestTimerViewModel(get(), get()) }
    viewModel { RewardsViewModel(get(), get()) }
    viewModel { RideAlertViewModel(get()) }
    viewModel { RideChangeAlertViewModel(get()) }
    viewModel { PickupViewModel(get(), get(), get(), get(), get()) }
    viewModel { ArrivedViewModel(get(), get(), get()) }
    viewModel { NextStopViewModel(get(), get(), get(), get()) }
    viewModel { DriverCancelViewModel(get()) }
    viewModel { PassengerCanceledViewModel(get()) }
    viewModel { NavigationWidgetViewModel(get(), get(), androidContext(), get()) }
    viewModel { NavigationOptionsViewModel(get()) }
    viewModel { LastFareViewModel(get(), get(), get()) }
    viewModel { ProfileViewModel(get(), get(), androidContext()) }
    viewModel { EarningsViewModel(get()) }
    viewModel { RideHistoryViewModel(get()) }
    viewModel { InstantPayViewModel(get()) }
    viewModel { StripeDashboardViewModel(get(), get()) }
    viewModel { SubscriptionV3ViewModel(get(), get(), androidContext()) }
    viewModel { PromoCodeViewModel(get(), get()) }
    viewModel { EmailToolViewModel(get(), get()) }
    viewModel { ReferPassengerViewModel(get(), get()) }
    viewModel { ReferPromoViewModel(get()) }
    viewModel { RateCardViewModel(get(), get(), androidContext(), get()) }
    viewModel { SettingViewModel(get(), get()) }
    viewModel { PayoutScheduleViewModel(get()) }
    viewModel { RideFiltersViewModel(get(), get()) }
    viewModel { EtaFilterViewModel(get(), get(), get()) }
    viewModel { ChainedRidesFilterViewModel(get()) }
    viewModel { DestinationFilterViewModel(get(), get(), get()) }
    viewModel { StripeViewModel(get(), get(), androidContext()) }
    // The client id is read from the app's string resources each time this view model is made.
    viewModel { StripeWebviewViewModel(get(), androidContext(), androidContext().getString(R.string.stripe_client_id)) }
    viewModel { OnboardingViewModel(get()) }
    viewModel { PersonalViewModel(get(), get(), androidContext()) }
    viewModel { VehicleViewModel(get(), androidContext(), get()) }
    viewModel { NycTlcViewModel(get(), androidContext()) }
    viewModel { ExperienceViewModel(get(), androidContext()) }
    viewModel { SaasViewModel(get()) }
    viewModel { DocumentsViewModel(get(), androidContext(), get()) }
    // The invite is not in the module: whoever asks for this view model passes it as a parameter,
    // and it may be null.
    viewModel { (invite: PostActivationCheckrInvite?) -> CheckrWebviewViewModel(invite, get(), get(), get()) }
    viewModel { CheckrViewModel(get()) }
}
