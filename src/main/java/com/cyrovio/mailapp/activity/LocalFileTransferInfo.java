/*
 * Describes a file already in the download directory as a TransferInfo, and keeps the adapter that
 * created it.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.transfer.TransferInfo;

class LocalFileTransferInfo extends TransferInfo
{

  final TransferListAdapter adapter;

  LocalFileTransferInfo(TransferListAdapter adapter, int transferType)
  {
    super(transferType);
    this.adapter = adapter;
  }
}
