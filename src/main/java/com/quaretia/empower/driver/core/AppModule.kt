package com.quaretia.empower.driver.core

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.android.gms.location.LocationServices
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.quaretia.empower.driver.BuildConfig
import com.quaretia.empower.driver.core.location.LocationProvider
import com.quaretia.empower.driver.core.network.DriverService
import com.quaretia.empower.driver.core.network.OnboardingService
import com.quaretia.empower.driver.core.notification.FirebaseTokenManager
import com.quaretia.empower.driver.core.repository.AuthPreferences
import com.quaretia.empower.driver.core.repository.AuthRepository
import com.quaretia.empower.driver.core.repository.AuthService
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.core.repository.OnboardingRepository
import com.quaretia.empower.driver.core.util.SoundPoolPlayer
import com.quaretia.empower.driver.feature.launch.LauncherViewModel
import com.quaretia.empower.driver.feature.login.LoginViewModel
import com.quaretia.empower.driver.feature.navigation.AutoNavCoordinator
import com.quaretia.empower.shared.network.addDeviceHeaders
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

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
    single { Gson() }
    single { FirebaseRemoteConfig.getInstance().apply { fetchAndActivate() } }
    single { LocationServices.getFusedLocationProviderClient(androidContext()) }

    // Network: the backend's calls carry the driver's token; a refused token is renewed once
    single {
        val authPreferences = get<AuthPreferences>()
        val authRepository = get<AuthRepository>()
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder().apply {
                    addDeviceHeaders()
                    authPreferences.accessToken?.let { header("Authorization", "Bearer $it") }
                }.build()
                chain.proceed(request)
            }
            .addInterceptor(LoggingInterceptor(authPreferences))
            .addInterceptor(CronetInterceptorLoader.load(androidContext()))
            .authenticator { _, response ->
                val rejected = response.request.header("Authorization")?.removePrefix("Bearer ")
                if (response.priorResponse != null) null
                else authRepository.refreshAccessToken(rejected)?.let {
                    response.request.newBuilder().header("Authorization", "Bearer $it").build()
                }
            }
            .build()
    }
    single { retrofit(BuildConfig.AUTH_URL, OkHttpClient(), get()).create(AuthService::class.java) }
    single { retrofit(BuildConfig.DRIVER_API_URL, get(), get()).create(DriverService::class.java) }
    single { retrofit(BuildConfig.DRIVER_API_URL, get(), get()).create(OnboardingService::class.java) }

    // State holders
    single { AuthPreferences(get()) }
    single { AuthRepository(get(), get()) }
    single { AutoNavCoordinator(get()) }
    single { LocationProvider(get(), androidContext(), get(), get()) }
    single { DriverRepository(get(), get(), get(), get(), get(), get()) }
    single { OnboardingRepository(get(), get()) }
    single { FirebaseTokenManager(get()) }
    single { SoundPoolPlayer(androidContext()) }

    // Screens
    viewModel { LauncherViewModel(get(), get(), get()) }
    viewModel { LoginViewModel(get(), get()) }
}
