package com.duowan.makefriends.room.viewmodel
