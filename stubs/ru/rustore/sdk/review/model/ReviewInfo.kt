// Stand-in for the RuStore review SDK's review info (the SDK is not served): the review flow's token.
package ru.rustore.sdk.review.model

class ReviewInfo
