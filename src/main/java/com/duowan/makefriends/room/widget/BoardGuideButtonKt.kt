package com.duowan.makefriends.room.widget
