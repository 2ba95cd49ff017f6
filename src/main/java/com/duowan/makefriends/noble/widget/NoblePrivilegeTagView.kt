package com.duowan.makefriends.noble.widget
