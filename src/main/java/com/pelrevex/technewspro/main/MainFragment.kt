/*
 * Shows a two-column staggered grid of news items for the id held in the fragment's arguments,
 * with pull-to-refresh. onCreateView inflates the layout and injects the factory through the
 * application's component. It then gets a NewsViewModel, asks it to load news for the id, and
 * observes its LiveData. Each emission replaces the contents of the list the adapter holds and
 * stops the spinner. A swipe asks for the same id again, and the result arrives through the same
 * observer. getInstance is what puts the "id" argument in place.
 */
package com.pelrevex.technewspro.main

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelrevex.technewspro.MainApplication
import com.pelrevex.technewspro.R
import com.pelrevex.technewspro.adapters.NewsAdapter
import com.pelrevex.technewspro.entity.NewsItem
import com.pelrevex.technewspro.entity.NewsResponse
import com.pelrevex.technewspro.list.NewsViewModel
import com.pelrevex.technewspro.room.NewsRespDao
import javax.inject.Inject

class MainFragment : Fragment() {


    private lateinit var recyclerView: RecyclerView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    var newsItemList: MutableList<NewsItem> = mutableListOf()

    lateinit var newsAdapter: NewsAdapter

    @Inject
    lateinit var newsViewModelFactory: NewsViewModelFactory

    @Inject
    lateinit var newsDao: NewsRespDao
    private lateinit var liveData: LiveData<NewsResponse>

    lateinit var newsViewModel: NewsViewModel


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.main_fragment, container, false)


        // Read as an untyped value, so it is null when the fragment was built without getInstance.
        // It is passed as-is to both getNews calls.
        val id =arguments?.get("id")

        Log.d("value of id ", id.toString())

        recyclerView = view.findViewById(R.id.recyclerView)
        swipeRefreshLayout = view.findViewById(R.id.swiperefresh)
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // The getColor overload that takes a theme exists only from API 23; older devices use the
        // deprecated one-argument form below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            swipeRefreshLayout.setColorSchemeColors(
                resources.getColor(R.color.colorPrimary, null),
                resources.getColor(R.color.colorPrimaryDark, null),
                resources.getColor(R.color.colorGreen, null)
            )
        } else {

            swipeRefreshLayout.setColorSchemeColors(
                resources.getColor(R.color.colorPrimary),
                resources.getColor(R.color.colorPrimaryDark),
                resources.getColor(R.color.colorGreen)
            )

        }
        swipeRefreshLayout.isRefreshing = true

        val newsComponent =
            (activity!!.application as MainApplication).netComponent

        newsComponent.inject(this)
        // Scoped to this fragment, so the same NewsViewModel is reused across configuration
        // changes. The factory is called only when none exists yet.
        newsViewModel = ViewModelProviders.of(this, newsViewModelFactory).get(NewsViewModel::class.java)

        this.newsAdapter = NewsAdapter(newsItemList, this.context)

        recyclerView.layoutManager = staggeredGridLayoutManager
        recyclerView.adapter = this.newsAdapter
        newsViewModel.getNews(id)
        liveData = newsViewModel.getNewsLv()

        // Bound to the fragment's lifecycle, so updates arrive only while it is started and stop
        // when it is destroyed.
        liveData.observe(this, object : Observer<NewsResponse> {
            override fun onChanged(newsResponse: NewsResponse?) {
                // Clearing first keeps the list equal to the latest response. A null response or
                // null news list leaves it empty.
                newsItemList.clear()
                newsResponse?.news?.forEach {
                    newsItemList.add(it!!)
                }


                newsAdapter.notifyDataSetChanged()
                swipeRefreshLayout.isRefreshing = false


            }

        })

        // A refresh only reissues the request. The spinner stops when the LiveData next emits.
        swipeRefreshLayout.setOnRefreshListener {

            newsViewModel.getNews(id)


        }

        return view
    }


    companion object {
        fun getInstance(id: Int): MainFragment {

            val fragment = MainFragment()
            val bundle = Bundle()
            bundle.putInt("id",id)
            fragment.arguments =bundle
            return fragment

        }
    }

}
