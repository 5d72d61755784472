// Stands in for Glide's asset-path fetcher under its R8 name k_2 (kind 0: the InputStream one,
// StreamAssetPathFetcher).
package com.bumptech.glide.load.data

import android.content.res.AssetManager

class k_2(assetManager: AssetManager, assetPath: String, val kind: Int) :
    StreamAssetPathFetcher(assetManager, assetPath)
