package com.duowan.makefriends.rank.ui
