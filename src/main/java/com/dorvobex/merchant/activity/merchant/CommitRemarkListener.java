/*
 * Callback that receives the Remark_Entity built once a remark is committed.
 */
package com.dorvobex.merchant.activity.merchant;

import com.dorvobex.merchant.http.entity.Remark_Entity;

public interface CommitRemarkListener
{
	public void onRemarkCommit(Remark_Entity remark);
}
