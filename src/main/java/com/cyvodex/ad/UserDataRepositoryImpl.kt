/*
 * This repository holds user identity data for the lcp model. Token, pseudo id, device info and
 * username live in in-memory state flows, while purchases, identifiers and stored ids go through
 * LcpDao. init resolves the pseudo id once from storage or the advertising id and publishes it.
 * observeUserData then emits a UserData whenever all four in-memory values are present.
 */
package com.cyvodex.ad

import android.app.Application
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.cyvodex.lcp.model.Identifiers
import com.cyvodex.lcp.model.Purchase
import com.cyvodex.lcp.model.UserData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import java.util.UUID
import kotlin.coroutines.coroutineContext

class UserDataRepositoryImpl(
    private val application: Application,
    private val lcpDao: LcpDao
) : UserDataRepository {
    private val token = MutableStateFlow<String?>(null)
    private val pseudoId = MutableStateFlow<String?>(null)
    private val deviceInfo = MutableStateFlow<DeviceInfo?>(null)
    private val username = MutableStateFlow("")
    /**
     * This is computed on first access and then cached. If ad tracking is limited or the lookup
     * fails, it falls back to a random UUID, so one instance keeps returning the same id.
     */
    private val advertisingId = lazy {
        fetchAdvertisingId(application) ?: generateRandomUuid()
    }

    /**
     * This prefers the persisted id. Otherwise it returns the advertising id without saving it;
     * only init persists it.
     */
    override suspend fun getPseudoId(): String {
        return lcpDao.getPseudoId() ?: getAdvertisingId()
    }

    override fun setToken(token: String) {
        this.token.value = token
    }

    override fun observePurchases(): Flow<Purchase> {
        return lcpDao.observePurchases()
    }

    override suspend fun savePurchase(purchase: Purchase) {
        lcpDao.savePurchase(purchase)
    }

    override fun observeCompletedPurchases(): Flow<Purchase> {
        return lcpDao.observeCompletedPurchases()
    }

    override suspend fun markIdentifiersSent(identifiers: Identifiers) {
        lcpDao.markIdentifiersSent(identifiers)
    }

    override suspend fun removePurchase(purchase: Purchase) {
        lcpDao.removePurchase(purchase)
    }

    override suspend fun saveToken(token: String) {
        lcpDao.saveToken(token)
    }

    override fun observePseudoId(): Flow<String> {
        return pseudoId.filterNotNull()
    }

    override suspend fun saveUsername(username: String) {
        lcpDao.saveUsername(username)
    }

    override suspend fun saveIdentifiers(identifiers: Identifiers) {
        lcpDao.saveIdentifiers(identifiers)
    }

    override fun setUsername(username: String) {
        this.username.value = username
    }

    override fun setDeviceInfo(deviceInfo: DeviceInfo) {
        this.deviceInfo.value = deviceInfo
    }

    override suspend fun init() {
        // launch returns at once, so init does not wait for the id. The work runs as a child of
        // the caller's job, built from the caller's coroutine context.
        CoroutineScope(coroutineContext).launch(
            rx0.a(),
        ) {
            // An all-zero id counts as no stored id.
            val saved = lcpDao.getPseudoId().let {
                if (it == NULL_UUID) {
                    null
                } else {
                    it
                }
            }

            // On first run nothing is stored, so the advertising id is persisted. Later runs reuse
            // the stored value.
            val finalId = saved ?: getAdvertisingId().also { ad ->
                lcpDao.savePseudoId(ad)
            }

            // This feeds observePseudoId and observeUserData, which wait for a non-null id.
            setPseudoId(finalId)
        }
    }

    override fun observeUserData(): Flow<UserData> {
        // combine emits only after each source has a value. The token, pseudo id and device info
        // start null and are filtered out until set, and the username starts as "".
        // distinctUntilChanged drops results equal to the previous one.
        return combine(
            username.filterNotNull(),
            token.filterNotNull(),
            pseudoId.filterNotNull(),
            deviceInfo.filterNotNull(),
        ) { user, tk, id, dev ->
            UserData(dev, id, tk, user, Lcp.getVersion().toString())
        }.distinctUntilChanged()
    }

    override fun setPseudoId(pseudoID: String) {
        pseudoId.value = pseudoID
    }

    override fun observeNotSentIdentifiers(): Flow<Identifiers> {
        // This skips null rows and identifiers whose sendToWS is already true.
        return lcpDao.observeNotSentIdentifiers().filterNotNull().filter { !it.sendToWS }
    }

    companion object {
        const val NULL_UUID = "00000000-0000-0000-0000-000000000000"
    }

    private fun fetchAdvertisingId(application: Application): String? {
        return try {
            // takeIf discards the info when limit ad tracking is enabled, and any exception also
            // yields null.
            AdvertisingIdClient.getAdvertisingIdInfo(application).takeIf {
                !it.isLimitAdTrackingEnabled
            }?.id
        } catch (e: Exception) {
            null
        }
    }

    private fun getAdvertisingId(): String {
        return advertisingId.value
    }

    /**
     * Generate a random Version 4 (random) UUID.
     */
    private fun generateRandomUuid(): String {
        return UUID.randomUUID().toString()
    }
}
