/*
 * Builds the OkHttp clients and Retrofit instances for the networking layer. Every client starts
 * from newClientBuilder, so all of them share one connect timeout. createClient adds certificate
 * transparency as a network interceptor, and app information plus the caller's interceptor as
 * application interceptors. createRetrofit pairs a bare client with the Moshi converter.
 */
package velrato.android.networking.factory

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import velrato.android.common.data.api.AppInformationProvider
import velrato.android.common.data.api.CertificateTransparencyProvider
import velrato.android.networking.factory.interceptor.AppInformationInterceptor
import velrato.android.networking.factory.interceptor.CertificateTransparencyInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object OkHttpClientFactory {
  /**
   * Provides a retrieval of moshi converter.
   */
  fun createMoshiConverterFactory(): MoshiConverterFactory {
    // KotlinJsonAdapterFactory lets Moshi map Kotlin classes by reflection, including those
    // without a generated adapter.
    val moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    return MoshiConverterFactory.create(moshi)
  }

  /**
   * Provides a retrieval of client builder with timeout settings in one place.
   */
  fun newClientBuilder(): OkHttpClient.Builder {
    // Only the connect timeout is set; the read, write and call timeouts stay at OkHttp defaults.
    return OkHttpClient().newBuilder()
        .connectTimeout(10L, TimeUnit.SECONDS)
  }

  /**
   * Provides a retrieval of normal client with the interceptor provided.
   */
  fun createClient(
    interceptor: Interceptor,
    certificateTransparencyProvider: CertificateTransparencyProvider,
    appInformationProvider: AppInformationProvider
  ): OkHttpClient {
    val certificateTransparencyInterceptor = CertificateTransparencyInterceptor(
        certificateTransparencyProvider
    )
    val appInformationInterceptor = AppInformationInterceptor(
        appInformationProvider
    )
    // Application interceptors run in the order they were added, so app information is applied
    // before the caller's interceptor sees the request. The network interceptor runs only when a
    // request actually goes out to the network.
    return newClientBuilder()
        .addNetworkInterceptor(certificateTransparencyInterceptor)
        .addInterceptor(appInformationInterceptor)
        .addInterceptor(interceptor)
        .build()
  }

  fun createRetrofit(baseUrl: String): Retrofit {
    // No interceptors are added, so requests sent through this Retrofit carry nothing that an
    // interceptor would add.
    val okHttpClient = newClientBuilder()
        .build()
    return Retrofit.Builder()
        .client(okHttpClient)
        .addConverterFactory(createMoshiConverterFactory())
        .baseUrl(baseUrl)
        .build()
  }
}
