package com.garletia.mule.runtime.module.batch.engine.transaction;

/**
 * The transaction that records are added to an aggregator in.
 */
public interface BatchTransactionContext {
}
