// Stands in for Lottie's network fetcher (com.airbnb.lottie.network.LottieNetworkFetcher); no members
// are read.
package network

interface NetworkClient
