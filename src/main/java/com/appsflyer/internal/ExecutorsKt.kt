/*
 * Supplies executors: one shared, lazily built thread pool, plus a new single-thread scheduler on
 * every call.
 */
@file:JvmName("AFc1jSDK")

package com.appsflyer.internal

import kotlin.lazy

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

// Shared executor, created on first use
private val sharedExecutor = lazy { AFAdRevenueData() };

fun AFAdRevenueData(): ExecutorService {
    // SynchronousQueue holds no waiting tasks, so with four threads busy, another task is rejected
    // by the default handler.
    val executor = ThreadPoolExecutor(1, 4, 30, TimeUnit.SECONDS, SynchronousQueue())
    // Even the core thread exits after 30 idle seconds.
    executor.allowCoreThreadTimeOut(true)
    return executor;
}

fun getCurrencyIso4217Code(): ExecutorService = sharedExecutor.value;

/**
 * Each call creates a separate scheduler.
 */
fun getMediationNetwork(): ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();

fun getMonetizationNetwork(): ScheduledExecutorService = Executors.newScheduledThreadPool(1);
