package com.pelrevex.technewspro.entity

/**
 * The backend's answer for one source: {"news": [...]}.
 */
data class NewsResponse(var news: List<NewsItem?>?)
