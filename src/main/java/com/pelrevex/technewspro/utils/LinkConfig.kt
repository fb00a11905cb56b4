/*
 * Holds the backend base URL in a mutable companion field that any code can read.
 */
package com.pelrevex.technewspro.utils

class LinkConfig{
    companion object{

        var BASE_URL:String="https://news-backend.example/"
    }
}
