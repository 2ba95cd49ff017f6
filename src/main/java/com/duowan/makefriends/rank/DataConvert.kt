package com.duowan.makefriends.rank
