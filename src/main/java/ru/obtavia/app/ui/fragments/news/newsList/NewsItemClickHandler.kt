package ru.obtavia.app.ui.fragments.news.newsList

/** Called with the clicked news item's id. */
typealias NewsItemClickHandler = (String) -> Unit
