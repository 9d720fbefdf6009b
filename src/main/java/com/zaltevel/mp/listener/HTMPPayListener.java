/*
 * Payment callbacks: one for completion, one carrying an HTMPError on failure.
 */
package com.zaltevel.mp.listener;

import com.zaltevel.mp.model.HTMPError;

public abstract class HTMPPayListener {

	public abstract void onHTPayCompleted();

	public abstract void onHTPayFailed(HTMPError error);

}
