/*
 * Deletes every pen settings row with the DAO's prepared statement inside a database transaction
 * and returns Unit once it commits. call and callUnit each pass a fixed code to invoke, and the
 * runtime seed decides which branch that code reaches; branch 360 calls callUnit again, and an
 * unmatched branch returns null.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

import app.loader.SeedProvider;

public class DeleteAllPenSettingsCallable implements Callable {
	public final PenSettingsDao_Impl dao;
	
	public DeleteAllPenSettingsCallable(final PenSettingsDao_Impl dao) {
		this.dao = dao;
	}
	
	@Override
	@NonNull
	public Object call() throws java.lang.Exception {
		return invoke(74168);
	}
	
	@NonNull
	public Unit callUnit() throws java.lang.Exception {
		return (Unit) invoke(448121);
	}
	
	// The branch is chosen by the code modulo a value derived from the runtime seed.
	private Object invoke(int code, Object... args) {
		try {
			int branch = code % (SeedProvider.seed() ^ 0x5748c38c);
			Object obj = null;
			switch(branch) {
				case 1 :
					{
						SupportSQLiteStatement statement = dao.__preparedStmtOfDeleteAllPenSettings.acquire();
						// The outer finally hands the statement back to the DAO even when the
						// transaction throws.
						try {
							dao.__db.beginTransaction();
							try {
								statement.executeUpdateDelete();
								// Without this mark, endTransaction rolls the delete back instead
								// of committing it.
								dao.__db.setTransactionSuccessful();
								obj = Unit.INSTANCE;
							} finally {
								dao.__db.endTransaction();
							}
						} finally {
							dao.__preparedStmtOfDeleteAllPenSettings.release(statement);
						}
						break;
					}
				case 360 :
					{
						obj = callUnit();
						break;
					}
			}
			return obj;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	/**
	 * Neither branch reads args.
	 */
	public Object dispatch(int code, Object... args) {
		return invoke(code, args);
	}
	
	// Rethrows any throwable without wrapping it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
